// Stand-in for the host XML framework: a property editor told which XML property it edits.
package oracle.bali.xml.model.metadata;

public interface ContextualPropertyEditor
{
  void setContext(PropertyEditorContext context);

  void clearContext();
}
