package com.yz.base.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter named by the second type argument of the screen's superclass.
 */
final class Presenters {

    private Presenters() {
    }

    /**
     * @return the attached presenter, or null for a raw subclass or one that cannot be made
     */
    @SuppressWarnings("unchecked")
    static <V extends BaseView, P extends BasePresenterImpl<V>> P create(Object screen) {
        Type type = screen.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Class<P> cls = (Class<P>) ((ParameterizedType) type).getActualTypeArguments()[1];
            P presenter = cls.newInstance();
            presenter.attachView((V) screen);
            return presenter;
        } catch (Exception e) {
            return null;
        }
    }
}
