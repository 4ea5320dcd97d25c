package oracle.bali.xml.translation;

/**
 * A store of translatable strings, read and written by key.
 */
public interface TranslationSource
{
  String getString(String key);

  void setString(String key, String value);

  void resetCache();

  boolean isReadOnly();
}
