/*
 * Finds a generated binding class by name at run time and constructs it with the target and the
 * root view to search. The search walks from the target's class up to, but not including, Object.
 * The first class that has a binding wins, so a subclass without its own binding uses its
 * parent's, and a parent's binding is not also run.
 */
package com.quadetec.mvp.utils;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Binds @BindView fields and @OnClick methods through the target's generated *_ViewBinding class
 * (the nearest one up the class chain). A target with none gets Unbinder.EMPTY.
 */
public class KnifeUtil {

    public static Unbinder bind(Activity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        return bind(target, target.getWindow().getDecorView());
    }

    public static Unbinder bind(View target) {
        // The view is both the object bound and the root searched.
        return bind(target, target);
    }

    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                // Loading through the class's own loader finds bindings generated beside it; true
                // runs the binding's static setup now.
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, source);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the binding's constructor are rethrown unchanged when
                // unchecked and wrapped otherwise, so the caller sees the real cause.
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("Unable to bind " + cls.getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind " + cls.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }

    public static void unbind(Unbinder unbinder) {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
