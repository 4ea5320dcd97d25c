// Stand-in for the host IDE: how grave a status is.
package oracle.javatools.status;

public enum Severity
{
  OK, ADVISORY, WARNING, ERROR
}
