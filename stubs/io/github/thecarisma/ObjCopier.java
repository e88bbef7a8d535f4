/*
 * Stand-in for the objcopier library's ObjCopier, which no registry here serves: copies by
 * reflection every non-null field of one object onto another.
 */
package io.github.thecarisma;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class ObjCopier {
    /**
     * Sets each field of target to the value of the field of the same name in source, leaving it as
     * it is where source holds null.
     */
    public static void copyFields(Object target, Object source) throws FatalObjCopierException {
        try {
            for (Field field : source.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()))
                    continue;
                field.setAccessible(true);
                Object value = field.get(source);
                if (value == null)
                    continue;
                Field targetField = target.getClass().getDeclaredField(field.getName());
                targetField.setAccessible(true);
                targetField.set(target, value);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new FatalObjCopierException(e);
        }
    }
}
