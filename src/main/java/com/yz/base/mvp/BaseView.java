package com.yz.base.mvp;

/**
 * Marker of the views a presenter is attached to.
 */
public interface BaseView {
}
