/*
 * Tests Hallo.gruss through WichtelTestBase: the call with "Anna" must return exactly "Hallo
 * Anna!".
 */
package hallo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import telnetro.analysis.junit.WichtelTestBase;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class WichtelTest_1 extends WichtelTestBase {

    @Test
    @Order(1)
    void gruss() {
        assertEquals("Hallo Anna!", Hallo.gruss("Anna"), "gruss(\"Anna\") liefert nicht \"Hallo Anna!\".");
    }
}
