// Stand-in for the RongCloud chat kit's item provider annotation: only the members this project uses.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

/**
 * Names the message type an item provider shows and how the conversation screen frames it: the
 * sender row (showPortrait), centred (centerInHorizontal), a warning mark on failure, the progress
 * while sending, the sent state of own messages; showSummaryWithName tells a conversation list to
 * put the sender before the summary.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showPortrait() default true;

    boolean centerInHorizontal() default false;

    boolean showWarning() default true;

    boolean showProgress() default true;

    boolean showReadState() default false;

    boolean showSummaryWithName() default true;
}
