// Stand-in for the RongCloud chat SDK's message type annotation: only the members this project uses.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a message type (its object name) and how the service keeps it: NONE is neither stored nor
 * counted, ISPERSISTED is stored, ISCOUNTED is stored and counted as unread, STATUS is only
 * delivered to a connected user.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
