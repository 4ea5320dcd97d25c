// Stand-in for the host XML framework: fills {n} placeholders; text in single quotes is literal.
package oracle.bali.xml.share;

public class FastMessageFormat
{
  public static String formatMessage(String pattern, String... args)
  {
    StringBuilder out = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      int close = pattern.indexOf('}', i);
      if (c == '\'')
      {
        if (i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'')
          out.append(pattern.charAt(++i));
        else
          quoted = !quoted;
      }
      else if (c == '{' && !quoted && close != -1 && pattern.substring(i + 1, close).matches("\\d+"))
      {
        int index = Integer.parseInt(pattern.substring(i + 1, close));
        out.append(index < args.length ? args[index] : "");
        i = close;
      }
      else
        out.append(c);
    }
    return out.toString();
  }
}
