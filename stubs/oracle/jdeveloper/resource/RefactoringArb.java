// Stand-in for the host IDE: the refactoring strings, by id, with mnemonic markers.
package oracle.jdeveloper.resource;

import java.util.MissingResourceException;

public final class RefactoringArb
{
  public static String getString(int id)
  {
    switch (id)
    {
      case 1:
        return "&Refactor";
      case 53:
        return "Rename &To:";
      case 54:
        return "&Preview";
      default:
        throw new MissingResourceException("No refactoring string " + id, RefactoringArb.class.getName(),
                                           String.valueOf(id));
    }
  }

  private RefactoringArb()
  {
  }
}
