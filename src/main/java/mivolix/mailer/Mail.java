/*
 * Plain holder for a message's recipient address, subject and text.
 */
package mivolix.mailer;

public class Mail {

	public String to;
	public String subject;
	public String body;
	
}
