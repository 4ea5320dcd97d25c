// Stand-in for the host IDE: marks an analyzer field the audit fills with the named resource.
package oracle.jdeveloper.audit.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExtensionResource
{
  String value();
}
