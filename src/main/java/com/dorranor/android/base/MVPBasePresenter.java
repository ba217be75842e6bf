package com.dorranor.android.base;

/**
 * Base of every presenter. The base activity or fragment attaches itself as the view when it is
 * created and detaches on destroy, so async callbacks find {@code view == null} once the screen is
 * gone.
 */
public abstract class MVPBasePresenter<V extends BaseView<?>> implements BasePresenter {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // After this, view is null; callbacks must check it before use.
        this.view = null;
    }
}
