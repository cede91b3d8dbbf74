package com.common.libs.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

public class KnifeUtil {
    /**
     * Binds the activity's @BindView fields and @OnClick methods through the generated
     * *_ViewBinding class of the activity or, failing that, of the nearest superclass that has one.
     * An activity with none gets Unbinder.EMPTY.
     */
    public static Unbinder bind(Activity target) {
        View source = target.getWindow().getDecorView();
        for (Class<?> cls = target.getClass(); cls != Activity.class; cls = cls.getSuperclass()) {
            try {
                Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, source);
            } catch (ClassNotFoundException e) {
                // no binding at this level, try the superclass
            } catch (InvocationTargetException e) {
                // A missing required view throws IllegalStateException, which is passed on as is.
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind " + cls.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }
}
