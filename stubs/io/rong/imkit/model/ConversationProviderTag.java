// Stand-in for the IM SDK (io.rong.*): written from the app's calls, no server behind it.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a conversation provider: the type it shows (ConversationType.getName()) and where the
 * portrait sits (1 left, 2 right).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType();

    int portraitPosition() default 1;
}
