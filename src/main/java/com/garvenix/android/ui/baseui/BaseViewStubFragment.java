package com.garvenix.android.ui.baseui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garvenix.android.dagger.DaggerComponent;

/**
 * Base for the drawer fragments. Once per created view: the setLayout() layout is inflated and
 * bound, then initControllers, handleViews, setListener and otherStuffs run in that order. The
 * bindings are released in onDestroyView, so bound fields are null afterwards.
 */
public abstract class BaseViewStubFragment extends Fragment {

    private Unbinder mUnBinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, before onCreateView, so initControllers can use injected
        // fields. The application context must be a ConciergeApp.
        injectComponent(((ConciergeApp) context.getApplicationContext()).getDaggerComponent());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(setLayout(), container, false);
        // Bound before initControllers, which may already use the views.
        mUnBinder = ButterKnife.bind(this, view);

        initControllers();
        handleViews();
        setListener();
        otherStuffs();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
            // Reset so a later onDestroyView without a new view does not unbind twice, which would
            // throw.
            mUnBinder = null;
        }
    }

    public abstract void injectComponent(DaggerComponent daggerComponent);

    protected abstract int setLayout();

    protected abstract void initControllers();

    protected abstract void handleViews();

    protected abstract void setListener();

    protected abstract void otherStuffs();
}
