/*
 * Checks the XML audit end to end on a temporary project. It covers broken Java and URL references
 * turning into violations, the dependencies the audit records, the fix action that loads remote
 * locations, and how a cached validation result picks the rule. Each test writes its files, and
 * _open writes xdf.properties, which maps bean@class, bean@init and include@href to reference
 * factories, before opening the project. _node finds a document, and _violations and _sorted
 * reduce the results to comparable strings.
 */
package oracle.bali.xml.gui.jdev.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.gui.jdev.dependency.url.UrlReference;
import oracle.bali.xml.model.dependency.ResultIssue;
import oracle.bali.xml.model.dependency.ValidationResult;
import oracle.ide.AuditActions;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.javatools.status.Severity;
import oracle.jdeveloper.audit.analyzer.AuditContext;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdevimpl.audit.xml.XmlModelAdapter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class XdfAnalyzerTest
{
  /**
   * JUnit gives each test a fresh directory, so files from one test do not reach another.
   */
  @TempDir
  Path _dir;

  @Test
  public void auditReportsBrokenReferencesAndRecordsDependencies() throws Exception
  {
    // Foo declares only bar, so a.b.Foo and a.b.Foo.bar resolve while a.b.Missing, a.b.Foo.nope
    // and gone.xsd do not.
    _write("src/a/b/Foo.java", "package a.b;\npublic class Foo\n{\n  public void bar() {}\n}\n");
    _write("there.xsd", "<x/>");
    // The port-1 URL on loopback is not loaded during a plain run, so it is reported as a remote
    // warning rather than as a broken reference.
    _write("doc.xml", "<root>\n  <bean class=\"a.b.Foo\" init=\"a.b.Foo.bar\"/>\n"
           + "  <bean class=\"a.b.Missing\" init=\"a.b.Foo.nope\"/>\n  <include href=\"there.xsd\"/>\n"
           + "  <include href=\"gone.xsd\"/>\n  <include href=\"http://127.0.0.1:1/x.xsd\"/>\n</root>\n");
    AuditContext audit = AuditActions.run(_open(), _node("doc.xml"));
    // Violations appear in document order; there.xsd exists and gives none.
    assertEquals(List.of("oracle.ide.xml.brokenref-error Cannot resolve Java Class Reference: a.b.Missing",
                         "oracle.ide.xml.brokenref-error Cannot resolve Java Method Reference: a.b.Foo.nope",
                         "oracle.ide.xml.brokenref-error Cannot resolve URL Reference: '" + _url("gone.xsd") + "'",
                         "oracle.ide.xml.remoteref-warning The remote location has not been loaded."),
                 _violations(audit));
    // Foo.java is listed once although several attributes name a.b.Foo, and the missing class is
    // recorded only by its simple name.
    assertEquals(List.of("file " + _url("gone.xsd"), "file " + _url("src/a/b/Foo.java"),
                         "file http://127.0.0.1:1/x.xsd", "names Missing"),
                 _sorted(audit.getDependencies()));
  }

  @Test
  public void fixLoadsRemoteLocations() throws Exception
  {
    // Port 0 lets the system choose a free loopback port, which is read back below to build the
    // base URL.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Only /x.xsd has a handler, so the request for /none.xsd gets a 404 from the server.
    server.createContext("/x.xsd", exchange ->
    {
      byte[] body = "<schema/>".getBytes(StandardCharsets.UTF_8);
      // The body length is sent in the headers before the body is written.
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try
    {
      String base = "http://127.0.0.1:" + server.getAddress().getPort();
      _write("doc.xml", "<root>\n  <include href=\"" + base + "/x.xsd\"/>\n  <include href=\"" + base
             + "/none.xsd\"/>\n</root>\n");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream stdout = System.out;
      // fix prints its results to standard out, so output is captured here and restored in finally
      // even if fix throws.
      System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
      try
      {
        AuditActions.fix(_open(), _node("doc.xml"));
      }
      finally
      {
        System.setOut(stdout);
      }
      assertEquals(List.of("oracle.ide.xml.remoteref-reload-warning 3:12 The remote location could not be loaded.",
                           "dependency file " + base + "/none.xsd"),
                   out.toString(StandardCharsets.UTF_8).lines().toList());
    }
    finally
    {
      // stop(0) shuts the server down without waiting for open exchanges.
      server.stop(0);
    }
  }

  @Test
  public void ruleFollowsSeverityAndRemoteIssue() throws Exception
  {
    // Four remote URLs on port 1; each gets its own cached validation result between the two runs.
    _write("doc.xml", "<root>\n  <include href=\"http://127.0.0.1:1/w.xsd\"/>\n  <include href=\"http://127.0.0.1:1/a.xsd\"/>\n"
           + "  <include href=\"http://127.0.0.1:1/e.xsd\"/>\n  <include href=\"http://127.0.0.1:1/r.xsd\"/>\n</root>\n");
    Context context = _open();
    // The first run is made to reach the XmlModel, whose URL cache is filled; the second run, on
    // the same context, is expected to use those results.
    AuditContext first = AuditActions.run(context, _node("doc.xml"));
    ((XmlModelAdapter) first.getModel()).getXmlModel().cacheURLValidationResult(new URL("http://127.0.0.1:1/w.xsd"),
      new ValidationResult(new ResultIssue(Severity.WARNING, "w")));
    ((XmlModelAdapter) first.getModel()).getXmlModel().cacheURLValidationResult(new URL("http://127.0.0.1:1/a.xsd"),
      new ValidationResult(new ResultIssue(Severity.ADVISORY, "a")));
    ((XmlModelAdapter) first.getModel()).getXmlModel().cacheURLValidationResult(new URL("http://127.0.0.1:1/e.xsd"),
      new ValidationResult(new UrlReference.RemoteURLIssue(Severity.ERROR, "e")));
    ((XmlModelAdapter) first.getModel()).getXmlModel().cacheURLValidationResult(new URL("http://127.0.0.1:1/r.xsd"),
      new ValidationResult(new UrlReference.RemoteURLIssue(Severity.WARNING, "r")));
    // Plain ResultIssues give brokenref rules at their own severity. A RemoteURLIssue of ERROR
    // gives remoteref-warning, and one of WARNING gives remoteref-reload-warning.
    assertEquals(List.of("oracle.ide.xml.brokenref-warning w", "oracle.ide.xml.brokenref-advisory a",
                         "oracle.ide.xml.remoteref-warning e", "oracle.ide.xml.remoteref-reload-warning r"),
                 _violations(AuditActions.run(context, _node("doc.xml"))));
  }

  @Test
  public void dependenciesKeepQualifiedNamesOnce() throws Exception
  {
    // c.d.Gone and e.Gone share a simple name, NoDots has no package, and gone.xsd is included
    // twice.
    _write("doc.xml", "<root>\n  <bean class=\"c.d.Gone\" init=\"c.d.Gone.run\"/>\n  <bean class=\"e.Gone\"/>\n"
           + "  <bean class=\"NoDots\"/>\n  <include href=\"gone.xsd\"/>\n  <include href=\"gone.xsd\"/>\n</root>\n");
    AuditContext audit = AuditActions.run(_open(), _node("doc.xml"));
    // Every broken attribute is reported, including the repeated include, even though the
    // dependencies below keep each name once.
    assertEquals(7, audit.getViolations().size());
    // Both Gone classes give a single names entry, NoDots gives none, and the two includes give
    // one file entry.
    assertEquals(List.of("file " + _url("gone.xsd"), "names Gone"), _sorted(audit.getDependencies()));
  }

  private Context _open() throws Exception
  {
    // Rewritten before each open, so every project maps these three element@attribute pairs to
    // their factories.
    _write("xdf.properties", "bean@class = oracle.bali.xml.gui.jdev.dependency.java.FqJavaClassReferenceFactory\n"
           + "bean@init = oracle.bali.xml.gui.jdev.dependency.java.FqJavaMethodReferenceFactory\n"
           + "include@href = oracle.bali.xml.gui.jdev.dependency.url.UrlReferenceFactory\n");
    return Ide.openProject(_dir.toFile());
  }

  private Node _node(String path)
  {
    // Looks in the IDE's default project; each test calls _open before this.
    return Ide.getDefaultProject().findNode(_url(path));
  }

  private URL _url(String path)
  {
    return URLFactory.newFileURL(new File(_dir.toFile(), path).getPath());
  }

  private void _write(String path, String text) throws Exception
  {
    Path file = _dir.resolve(path);
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }

  private static List<String> _violations(AuditContext audit)
  {
    List<String> lines = new ArrayList<String>();
    for (ViolationReport violation : audit.getViolations())
      lines.add(violation.getRule().getId() + " " + violation.getParameter(XdfAnalyzer.PARAM_MSG));
    return lines;
  }

  private static List<String> _sorted(List<Object> dependencies)
  {
    // Compared as sorted strings, so the order in which dependencies are recorded does not matter.
    return dependencies.stream().map(String::valueOf).sorted().toList();
  }
}
