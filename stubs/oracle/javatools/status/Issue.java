// Stand-in for the host IDE: one problem, with its severity and message.
package oracle.javatools.status;

public interface Issue
{
  Severity getSeverity();

  String getMessage();
}
