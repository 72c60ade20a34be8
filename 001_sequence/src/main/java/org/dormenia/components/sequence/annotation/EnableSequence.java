/*
 * Annotation that makes Spring register a SingletonSequence bean when it is placed on a
 * configuration type.
 */
package org.dormenia.components.sequence.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dormenia.components.sequence.SingletonSequence;
import org.springframework.context.annotation.Import;

@Documented
@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Import({
        // Spring builds it with the no-argument constructor, so datacenterId and workerId stay 0.
        SingletonSequence.class,
})
public @interface EnableSequence {
}
