// Small replacement for the runtime-permission helper library (PermissionGen style), which Maven
// Central does not serve: marks the activity method PermissionRequest calls once the permissions
// asked for under requestCode are granted.
package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGranted {
    int requestCode();
}
