/*
 * Builds a JavaProject model of Java sources found under a directory, using JavaParser with symbol
 * resolution, and then links callers to the methods, constructors and attributes they use.
 * parseFiles works in two passes over the parse results. The first pass throws on any failed parse
 * that is not excluded. The second pass resets the per-unit fields, runs the visitors over each
 * unit and adds the resulting JavaFile to the project. The visitors share the instance fields: the
 * declaration visitors fill the per-unit lists, and the expression visitors append CalleeAndCaller
 * pairs to a run-wide list. addCallersToCallees resolves that list only after every file is in the
 * project.
 */
package telnetro.analysis.parser;

import com.github.javaparser.ParseResult;
import com.github.javaparser.Position;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.PackageDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.visitor.VoidVisitorAdapter;
import com.github.javaparser.resolution.UnsolvedSymbolException;
import com.github.javaparser.resolution.declarations.ResolvedConstructorDeclaration;
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;
import com.github.javaparser.resolution.declarations.ResolvedValueDeclaration;
import com.github.javaparser.resolution.types.ResolvedType;
import com.github.javaparser.symbolsolver.JavaSymbolSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.CombinedTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.JavaParserTypeSolver;
import com.github.javaparser.symbolsolver.resolution.typesolvers.ReflectionTypeSolver;
import com.github.javaparser.utils.ParserCollectionStrategy;
import com.github.javaparser.utils.ProjectRoot;
import com.github.javaparser.utils.SourceRoot;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.Constructor;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaNode;
import telnetro.analysis.parser.elements.JavaProject;
import telnetro.analysis.parser.elements.Method;

public class Parser {

    /**
     * Unit being visited right now; ClassVisitor hands it to the JavaFile it creates.
     */
    private CompilationUnit compilationUnit;
    private JavaProject javaProject;
    /**
     * Stays null until ClassVisitor meets the first ClassOrInterfaceDeclaration of the current
     * unit; parseFiles treats a null after visiting as an unusable unit.
     */
    private JavaFile javaFile;
    /**
     * Per-unit lists filled by FieldVisitor, ConstructorVisitor and MethodVisitor and passed to
     * the JavaFile constructor; fresh lists are created for every unit.
     */
    private ArrayList<Method> methods;
    private ArrayList<Constructor> constructors;
    private ArrayList<Attribute> attributes;
    /**
     * Built once per parseFiles call and set on every SourceRoot's configuration before parsing,
     * so the resolve() calls in the visitors can work.
     */
    private JavaSymbolSolver symbolSolver;
    /**
     * Collects pairs from all units of a run and is read only at the end, because a callee can
     * live in a file that is parsed after its caller.
     */
    private ArrayList<CalleeAndCaller> calleeAndCallers;

    /**
     * Excluded names are compared with the primary type name, without ".java". Files named
     * WichtelTest_* are skipped unless includeWichtelTests is true.
     */
    public JavaProject parseFiles(Path root, boolean includeWichtelTests, List<String> excludedFileNames) throws IOException {
        javaProject = new JavaProject();
        calleeAndCallers = new ArrayList<>();
        // JDK types are resolved by reflection and project types from the sources under root, so
        // calls into either can be resolved.
        var typeSolver = new CombinedTypeSolver(
            new ReflectionTypeSolver(),
            new JavaParserTypeSolver(root));
        symbolSolver = new JavaSymbolSolver(typeSolver);
        List<SourceRoot> sourceRoots = parsePathForSourceRoots(root);
        var parseResults = getCompilationUnits(sourceRoots);
        var info = "Eine Datei konnte nicht geparsed werden!\n";
        // First pass: all failures are checked before any unit is modelled, so a bad file aborts
        // the run without a partial project. For example, a failed "WichtelTest_A" is ignored when
        // includeWichtelTests is false and raises an IOException when it is true.
        for(var result : parseResults) {
            // Falls back to an empty name when the result has no unit or the unit has no primary
            // type name.
            var fileName = result.getResult().flatMap(CompilationUnit::getPrimaryTypeName).orElse("");
            if(!result.isSuccessful() && !excludedFileNames.contains(fileName) && (includeWichtelTests || !fileName.startsWith("WichtelTest_"))) {
                var datei = "\n";
                // The qualified name "package.Type" is added only when both the package and the
                // primary type name are present; otherwise the message keeps just the newline.
                if(result.getResult().isPresent() && result.getResult().get().getPackageDeclaration().isPresent()
                && result.getResult().get().getPrimaryTypeName().isPresent()) {
                    datei = result.getResult().get().getPackageDeclaration().get().getNameAsString() + "." + result.getResult().get().getPrimaryTypeName().get() + "\n";
                }
                var message = "\n--- Meldung des Parsers ---\n" + result;
                throw new IOException(info + datei + message);
            }
        }
        // Second pass: only results that succeeded and carry a unit are modelled.
        for(var parseResult : parseResults) {
            if(parseResult.getResult().isPresent() && parseResult.isSuccessful()) {
                var cu = parseResult.getResult().get();
                // Units whose primary type is an enum are skipped. When there is no primary type,
                // a fresh ClassOrInterfaceDeclaration stands in; it is not an enum, so such a unit
                // is not skipped here.
                if(cu.getPrimaryType().orElse(new ClassOrInterfaceDeclaration()).isEnumDeclaration()) {
                    continue;
                }
                String fileName = cu.getPrimaryTypeName().get();
                // Same exclusion rule as in the first pass, so a failed file that was ignored
                // there is also left out of the project.
                if(cu.getPrimaryTypeName().isPresent() && !excludedFileNames.contains(fileName) && (includeWichtelTests || !fileName.startsWith("WichtelTest_"))) {
                    // The reset must come before the visitors, because they append to the per-unit
                    // lists and ClassVisitor only creates a JavaFile while javaFile is null.
                    initializeJavaProjectVariables(cu);
                    parseCompilationUnit(cu);

                    // javaFile is still null when no ClassOrInterfaceDeclaration was visited in
                    // the unit.
                    if(javaFile == null) {
                        String message;
                        // Names the file as "Type.java" when a primary type name exists; otherwise
                        // the whole unit source is put in the message.
                        if(cu.getPrimaryTypeName().isPresent()) {
                            message = "\"" + cu.getPrimaryTypeName().get() + ".java\"";
                        }
                        else {
                            message = cu.toString();
                        }
                        throw new IOException(info + message);
                    }
                    finalizeJavaProjectVariables();
                }
            }
        }
        // Linking runs last, after every JavaFile has been added, so the lookups in the find
        // methods can match declarations from any file.
        javaProject.finalizeInitialization();
        addCallersToCallees();
        return javaProject;
    }

    /**
     * Schreibt alle Caller der javaProject Struktur sich in den callers ArrayList ein, auf
     * die jeweils der Callee zeigt.
     */
    private void addCallersToCallees() {
        // Each pair, as the visitors build it, has exactly one callee and one caller set. The
        // branches test the callee kinds in a fixed order: local variable, attribute, constructor,
        // method. A pair is dropped when its callee or caller is not found in the project, for
        // example a call to a JDK method.
        for(var calleeAndCaller : calleeAndCallers) {
            if(calleeAndCaller.localCallee != null) {
                // For a local variable, no link is made; instead the variable's name is added to
                // the localVariables of the declaring method or constructor.
                if(calleeAndCaller.constructorCaller!=null) {
                    var caller = findConstructorInProject(calleeAndCaller.constructorCaller);
                    if(caller!=null) {
                        caller.localVariables.add(calleeAndCaller.localCallee.getNameAsString());
                    }
                }
                else {
                    var caller = findMethodInProject(calleeAndCaller.methodCaller);
                    if(caller!=null) {
                        caller.localVariables.add(calleeAndCaller.localCallee.getNameAsString());
                    }
                }
            }
            else if(calleeAndCaller.attributeCallee != null) {
                Attribute calleeAttribute = findAttributeInProject(calleeAndCaller.attributeCallee);
                var caller = getCaller(calleeAndCaller);
                if(calleeAttribute!=null && caller!=null) {
                    // The caller is recorded both on the attribute and on the JavaFile that
                    // declares it, so a file collects the callers of all its members.
                    calleeAttribute.callers.add(caller);
                    calleeAttribute.getJavaFile().callers.add(caller);
                }
            }
            else if(calleeAndCaller.constructorCallee!=null) {
                Constructor calleeConstructor = findConstructorInProject(calleeAndCaller.constructorCallee);
                var caller = getCaller(calleeAndCaller);
                if(calleeConstructor!=null && caller!=null) {
                    calleeConstructor.callers.add(caller);
                    calleeConstructor.getJavaFile().callers.add(caller);
                }
            }
            else if(calleeAndCaller.methodCallee!=null) {
                Method calleeMethod = findMethodInProject(calleeAndCaller.methodCallee);
                var caller = getCaller(calleeAndCaller);
                if(calleeMethod!=null && caller!=null) {
                    calleeMethod.callers.add(caller);
                    calleeMethod.getJavaFile().callers.add(caller);
                }
            }
        }
    }

    /**
     * Resolves the caller side of a pair. The method caller is tried first; if none is set, the
     * constructor caller is used. Returns null when the declaration is not part of the project.
     */
    private JavaNode getCaller(CalleeAndCaller calleeAndCaller) {
        JavaNode caller;
        if(calleeAndCaller.methodCaller != null) {
            caller = findMethodInProject(calleeAndCaller.methodCaller);
        }
        else {
            caller = findConstructorInProject(calleeAndCaller.constructorCaller);
        }
        return caller;
    }

    /**
     * Findet die passende Methode zu ResolvedMethodDeclaration in der Projektstruktur.
     * @param resolvedMethodDeclaration resolvedMethodDeclaration der zu findenen Methode
     * @return findet die JavaMethode bzw. null
     */
    private Method findMethodInProject(ResolvedMethodDeclaration resolvedMethodDeclaration) {
        // Linear search that compares qualified signatures, such as "pkg.A.foo(int)", so overloads
        // with different parameters stay apart. The first match wins.
        for(var method : javaProject.getMethods()) {
            if(method.getResolvedMethodDeclaration()
                    .getQualifiedSignature()
                    .equals(resolvedMethodDeclaration.getQualifiedSignature())) {
                return method;
            }
        }
        return null;
    }

    /**
     * Findet das passende Attribut zu attributeType in der Projektstruktur.
     * @param attributeType AttributeType des zu findenen Attributs
     * @return findet das JavaAttribute bzw. null
     */
    private Attribute findAttributeInProject(AttributeType attributeType) {
        // An attribute matches when its name equals the accessed name and either its own file or
        // one of that file's subtypes has the class name recorded for the access. For example,
        // "b.x" with b of type pkg.B, a subclass of pkg.A that declares x, finds A's attribute.
        // The first match in project order is returned.
        for(var attribute : javaProject.getAttributes()) {
            if(attribute.getName().equals(attributeType.name)) {
                if(attribute.javaFile.getFullyQualifiedName().equals(attributeType.fullyQualifiedClassName)) {
                    return attribute;
                }
                else {
                    var subTypes = attribute.javaFile.getSubTypes();
                    for(var subClass : subTypes) {
                        if(subClass.getFullyQualifiedName().equals(attributeType.fullyQualifiedClassName)) {
                            return attribute;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Findet den passenden Konstruktor zu resolvedConstructorDeclaration in der Projektstruktur.
     * @param resolvedConstructorDeclaration resolvedConstructorDeclaration des zu findenen Konstruktors
     * @return findet den JavaConstructor bzw. null
     */
    private Constructor findConstructorInProject(ResolvedConstructorDeclaration resolvedConstructorDeclaration) {
        for(var constructor : javaProject.getConstructors()) {
            if(constructor.getResolvedConstructorDeclaration()
                    .getQualifiedSignature()
                    .equals(resolvedConstructorDeclaration.getQualifiedSignature())) {
                return constructor;
            }
        }
        return null;
    }

    /**
     * Initialisiert alle Variablen, die im javaProject vor dem Parsen jedes Compilation Units
     * initialisiert werden müssen.
     * @param cu Compilation Unit
     */
    private void initializeJavaProjectVariables(CompilationUnit cu) {
        // Stored so that ClassVisitor, which only receives the declaration node, can pass the unit
        // to JavaFile.
        compilationUnit = cu;
        // Null lets ClassVisitor take only the first declaration it visits, and lets parseFiles
        // detect units without one.
        javaFile = null;
        methods = new ArrayList<>();
        constructors = new ArrayList<>();
        attributes = new ArrayList<>();
    }

    /**
     * Wird nachdem ein Compilation Unit geparsed wurde aufgerufen und schreibt das geparste Compilation Unit
     * in das javaProject hinein.
     */
    private void finalizeJavaProjectVariables() {
        javaProject.addJavaFile(javaFile);
    }

    /**
     * Parsed alle passenden Dateien aus jedem SourceRoot.
     * Wobei die erhaltenen ParseResults in eine Liste
     * gepackt werden.
     * @param sourceRoots momentane SourceRoots der Projektstruktur
     * @return Liste an ParseResults der Compilation Units
     * @throws IOException wird geworfen, wenn beim Lesen der Dateien ein Fehler auftritt.
     */
    private List<ParseResult<CompilationUnit>> getCompilationUnits(List<SourceRoot> sourceRoots) throws IOException {
        // Results from all source roots end up in one flat list, so parseFiles handles them
        // without regard to which root they came from.
        List<ParseResult<CompilationUnit>> parseResults = new ArrayList<>();
        for(SourceRoot sourceRoot : sourceRoots) {
            // The resolver must be set before tryToParse, so that the nodes of the produced ASTs
            // can call resolve().
            sourceRoot.getParserConfiguration().setSymbolResolver(symbolSolver);
            parseResults.addAll(sourceRoot.tryToParse());
        }
        return parseResults;
    }

    /**
     * Parsed das übergebene Verzeichnis nach passenden SourceRoots, z. B.:
     * \src\main\java
     * @param root Projektpfad
     * @return Liste an passenden SourceRoots
     */
    private List<SourceRoot> parsePathForSourceRoots(Path root)  {
        // The strategy walks the directory tree and returns every source root it detects, so a
        // project with several roots, such as main and test, is covered.
        var projectRoot = new ParserCollectionStrategy().collect(root);
        return projectRoot.getSourceRoots();
    }

    /**
     * Parsed ein compilationUnit nach Feldern, Konstruktoren, Methoden
     * und Methodenaufrufen und resolvedMethodDeclarations
     * @param cu Compilation Unit, das geparsed werden soll.
     */
    private void parseCompilationUnit(CompilationUnit cu) {
        // Each visitor walks the whole unit, including nested and local classes. The declaration
        // visitors fill the per-unit lists, and the expression visitors record pairs. ClassVisitor
        // runs last, so the JavaFile is created only after the lists it receives are complete.
        var fieldVisitor = new FieldVisitor();
        fieldVisitor.visit(cu, null);
        var constructorVisitor = new ConstructorVisitor();
        constructorVisitor.visit(cu, null);
        var methodVisitor = new MethodVisitor();
        methodVisitor.visit(cu, null);
        var methodCallExprVisitor = new MethodCallExpressionVisitor();
        methodCallExprVisitor.visit(cu, null);
        var constructorCallExpressionVisitor = new ConstructorCallExpressionVisitor();
        constructorCallExpressionVisitor.visit(cu, null);
        var fieldAccessExpressionVisitor = new FieldAccessExpressionVisitor();
        fieldAccessExpressionVisitor.visit(cu, null);
        var variableDeclarationExpressionVisitor = new VariableDeclarationExpressionVisitor();
        variableDeclarationExpressionVisitor.visit(cu, null);
        var classVisitor = new ClassVisitor();
        classVisitor.visit(cu, null);
    }


    /**
     * FieldDeclaration im AST visitieren
     */
    private class FieldVisitor extends VoidVisitorAdapter<Void> {

        /**
         * FieldDeclaration im AST aufgefunden
         * @param fd FieldDeclaration
         */
        @Override
        public void visit(FieldDeclaration fd, Void arg) {
            // super.visit runs first, so fields declared inside nested classes in this field's
            // initializer are added before this one. One Attribute is made per FieldDeclaration,
            // even when the declaration names several variables.
            super.visit(fd, arg);
            attributes.add(new Attribute(fd));
        }
    }

    /**
     * ConstructorDeclaration im AST visitieren
     */
    private class ConstructorVisitor extends VoidVisitorAdapter<Void> {

        /**
         * ConstructorDeclaration im AST aufgefunden
         * @param cd ConstructorDeclaration
         */
        @Override
        public void visit(ConstructorDeclaration cd, Void arg) {
            super.visit(cd, arg);
            // Unlike the expression visitors, resolve() is not wrapped in a try here, so anything
            // it throws leaves parseFiles.
            constructors.add(new Constructor(cd, cd.resolve()));
        }
    }

    /**
     * MethodDeclaration im AST visitieren
     */
    private class MethodVisitor extends VoidVisitorAdapter<Void> {

        /**
         * MethodDeclaration im AST aufgefunden
         * @param md MethodDeclaration
         */
        @Override
        public void visit(MethodDeclaration md, Void arg) {
            super.visit(md, arg);
            // Every method in the unit is resolved here, including methods of nested and anonymous
            // classes.
            methods.add(new Method(md, md.resolve()));
        }
    }

    /**
     * FieldAccessExpression im AST visitieren
     */
    private class FieldAccessExpressionVisitor extends VoidVisitorAdapter<Void> {

        /**
         * FieldAccessExpression im AST aufgefunden
         * @param fieldAccessExpr FieldAccessExpression
         */
        @Override
        public void visit(FieldAccessExpr fieldAccessExpr, Void arg) {
            super.visit(fieldAccessExpr, arg);
            ResolvedValueDeclaration resolvedValueDeclaration;
            try {
                // Expressions that cannot be resolved are skipped silently and record no pair.
                resolvedValueDeclaration = fieldAccessExpr.resolve();
            }
            catch (UnsolvedSymbolException | UnsupportedOperationException ignored) {
                return;
            }
            // The scope's type, for example "pkg.A" for "this.count" inside class pkg.A, is the
            // class name later matched against the declaring file or its subtypes. A plain "count"
            // without a scope is not a FieldAccessExpr and is never seen here.
            var resolvedType = fieldAccessExpr.getScope().calculateResolvedType();
            var callee = new AttributeType(resolvedValueDeclaration.getName(), resolvedType.describe());
            // The nearest enclosing method is tried before any constructor, so an access inside a
            // method of an anonymous class created in a constructor counts for that method.
            // Accesses in field initializers or initializer blocks have neither ancestor and
            // record nothing.
            var optionalMethodDeclaration = fieldAccessExpr.findAncestor(MethodDeclaration.class);
            if(optionalMethodDeclaration.isPresent()) {
                var methodCaller = optionalMethodDeclaration.get().resolve();
                calleeAndCallers.add(new CalleeAndCaller(null, callee, null, null, methodCaller, null));
            }
            else {
                var optionalConstructorDeclaration = fieldAccessExpr.findAncestor(ConstructorDeclaration.class);
                if(optionalConstructorDeclaration.isPresent()) {
                    var constructorCaller = optionalConstructorDeclaration.get().resolve();
                    calleeAndCallers.add(new CalleeAndCaller(null, callee, null, null, null, constructorCaller));
                }
            }
        }
    }

    /**
     * ConstructorCallExpression im AST visitieren
     */
    private class ConstructorCallExpressionVisitor extends VoidVisitorAdapter<Void> {

        /**
         * ConstructorCallExpression im AST aufgefunden
         * @param objectCreationExpr ConstructorCallExpression
         */
        @Override
        public void visit(ObjectCreationExpr objectCreationExpr, Void arg) {
            // Visiting the children first records creations nested in the arguments, such as the
            // inner one in "new A(new B())", before the outer creation.
            super.visit(objectCreationExpr, arg);
            ResolvedConstructorDeclaration callee;
            try {
                // Failed resolution drops only this creation; its nested creations were already
                // handled by super.visit.
                callee = objectCreationExpr.resolve();
            }
            catch (UnsolvedSymbolException | UnsupportedOperationException ignored) {
                return;
            }
            // Caller selection follows the same rule as in FieldAccessExpressionVisitor: the
            // nearest method first, then a constructor, else nothing.
            var optionalMethodDeclaration = objectCreationExpr.findAncestor(MethodDeclaration.class);
            if(optionalMethodDeclaration.isPresent()) {
                var methodCaller = optionalMethodDeclaration.get().resolve();
                calleeAndCallers.add(new CalleeAndCaller(null, null, callee, null, methodCaller, null));
            }
            else {
                var optionalConstructorDeclaration = objectCreationExpr.findAncestor(ConstructorDeclaration.class);
                if(optionalConstructorDeclaration.isPresent()) {
                    var constructorCaller = optionalConstructorDeclaration.get().resolve();
                    calleeAndCallers.add(new CalleeAndCaller(null, null, callee, null, null, constructorCaller));
                }
            }
        }
    }

    /**
     * MethodCallExpression im AST visitieren
     */
    private class MethodCallExpressionVisitor extends VoidVisitorAdapter<Void> {

        /**
         * MethodCallExpression im AST aufgefunden
         * @param methodCallExpr MethodCallExpression
         */
        @Override
        public void visit(MethodCallExpr methodCallExpr, Void arg) {
            // The traversal covers chained calls: in "a().b()", the inner call a() is visited
            // before b().
            super.visit(methodCallExpr, arg);
            ResolvedMethodDeclaration callee;
            try {
                // Calls that cannot be resolved are dropped without a message.
                callee = methodCallExpr.resolve();
            }
            catch (UnsolvedSymbolException | UnsupportedOperationException ignored) {
                return;
            }

            // Calls in lambdas inside a method count for that method, because findAncestor climbs
            // through the lambda.
            var optionalMethodDeclaration = methodCallExpr.findAncestor(MethodDeclaration.class);
            if(optionalMethodDeclaration.isPresent()) {
                var methodCaller = optionalMethodDeclaration.get().resolve();
                calleeAndCallers.add(new CalleeAndCaller(null, null, null, callee, methodCaller, null));
            }
            else {
                var optionalConstructorDeclaration = methodCallExpr.findAncestor(ConstructorDeclaration.class);
                if(optionalConstructorDeclaration.isPresent()) {
                    var constructorCaller = optionalConstructorDeclaration.get().resolve();
                    calleeAndCallers.add(new CalleeAndCaller(null, null, null, callee, null, constructorCaller));
                }
            }
        }


    }

    /**
     * Erstellt eine Fehlermeldung über eine UnsolvedSymbolException zu einem Ausdruck
     * und gibt sie auf System.err aus.
     * @param expression Expression
     * @param e UnsolvedSymbolException
     * @param type Bezeichnung des Ausdrucks in der Meldung
     */
    private void createUnresolvedSymbolErrorMessage(Expression expression, UnsolvedSymbolException e, String type) {
        // Each part goes through String.indent(2), which prefixes every line with two spaces and
        // ends it with a newline. For example, type "MethodCall" and expression "a.b()" give "
        // MethodCall = a.b()\n".
        var message = "Unexpected UnsolvedSymbolException in Parser:\n";
        message += (type + " = " + expression).indent(2);
        message += ("Message = " + e.getMessage()).indent(2);
        var optionalClass = expression.findAncestor(ClassOrInterfaceDeclaration.class);
        if(optionalClass.isPresent()) {
            // Uses the nearest enclosing class or interface, so an expression in a nested class
            // reports the nested class's qualified name.
            message += (("Class = " + optionalClass.get().getFullyQualifiedName().orElse("Class name not found")).indent(2));
        }
        else {
            message += "Class = No ClassOrInterfaceDeclaration found.".indent(2);
        }
        if(expression.getBegin().isPresent()) {
            // The line is taken from the expression's begin position and only added when the
            // parser recorded one.
            message += ("Line = " + expression.getBegin().get().line).indent(2);
        }
        System.err.print(message);
    }

    /**
     * VariableDeclarationExpression im AST visitieren
     */
    private class VariableDeclarationExpressionVisitor extends VoidVisitorAdapter<Void> {

        /**
         * VariableDeclarationExpression im AST aufgefunden
         * @param variableDeclarationExpr VariableDeclarationExpression
         */
        @Override
        public void visit(VariableDeclarationExpr variableDeclarationExpr, Void arg) {
            // There is no super.visit, so declarations nested in this one's initializers are not
            // visited. Every variable is recorded, so "int a, b;" registers a and b.
            for(var callee : variableDeclarationExpr.getVariables()) {

                // All variables of one declaration share the same ancestor, so each of them gets
                // the same caller. Local variables in lambdas or for headers inside a method count
                // for that method.
                var optionalMethodDeclaration = variableDeclarationExpr.findAncestor(MethodDeclaration.class);
                if(optionalMethodDeclaration.isPresent()) {
                    var methodCaller = optionalMethodDeclaration.get().resolve();
                    calleeAndCallers.add(new CalleeAndCaller(callee, null, null, null, methodCaller, null));
                }
                else {
                    var optionalConstructorDeclaration = variableDeclarationExpr.findAncestor(ConstructorDeclaration.class);
                    if(optionalConstructorDeclaration.isPresent()) {
                        var constructorCaller = optionalConstructorDeclaration.get().resolve();
                        calleeAndCallers.add(new CalleeAndCaller(callee, null, null, null, null, constructorCaller));
                    }
                }
            }
        }
    }

    /**
     * ClassOrInterfaceDeclaration im AST visitieren
     */
    private class ClassVisitor extends VoidVisitorAdapter<Void> {

        /**
         * ClassOrInterfaceDeclaration im AST aufgefunden
         * @param cd ClassOrInterfaceDeclaration
         */
        @Override
        public void visit(ClassOrInterfaceDeclaration cd, Void arg) {
            // Only one JavaFile is made per unit, from the first declaration visited, before its
            // nested classes; later declarations visited in the same unit are ignored.
            if(javaFile == null) {
                javaFile = new JavaFile(compilationUnit, cd, methods, constructors, attributes);
            }
            // super.visit runs after the check, so nested classes are visited only once javaFile
            // is already set.
            super.visit(cd, arg);
        }
    }

    /**
     * mögliche Callee- und Callertypen, die zusammengehören (Variable, Attribut, Konstruktor,
     * Methode als Callertyp Methode oder Konstruktor)
     */
    private static class CalleeAndCaller {
        /**
         * At most one of the four callee fields and one of the two caller fields is non-null, as
         * the visitors construct them; addCallersToCallees relies on this to pick a single branch.
         */
        VariableDeclarator localCallee;
        AttributeType attributeCallee;
        ResolvedConstructorDeclaration constructorCallee;
        ResolvedMethodDeclaration methodCallee;
        ResolvedMethodDeclaration methodCaller;
        ResolvedConstructorDeclaration constructorCaller;
        /**
         * Argument order is local, attribute, constructor callee, method callee, method caller,
         * constructor caller; the visitors pass nulls positionally, so reordering the parameters
         * would silently swap roles.
         */
        public CalleeAndCaller(VariableDeclarator localCallee, AttributeType attributeCallee, ResolvedConstructorDeclaration constructorCallee, ResolvedMethodDeclaration methodCallee, ResolvedMethodDeclaration methodCaller, ResolvedConstructorDeclaration constructorCaller) {
            this.localCallee = localCallee;
            this.constructorCallee = constructorCallee;
            this.methodCallee = methodCallee;
            this.methodCaller = methodCaller;
            this.constructorCaller = constructorCaller;
            this.attributeCallee = attributeCallee;
        }
    }

    /**
     * Name und fullyQualifiedName für einen Attributtyp
     */
    private static class AttributeType {
        /**
         * name holds the accessed field's name. fullyQualifiedClassName holds the described type
         * of the access scope, which can be a subclass of the declaring class, hence the subtype
         * check in findAttributeInProject.
         */
        String name;
        String fullyQualifiedClassName;

        public AttributeType(String name, String fullyQualifiedClassName) {
            this.name = name;
            this.fullyQualifiedClassName = fullyQualifiedClassName;
        }
    }
}
