/*
 * Holds the inflated my-account container layout, whose root view is a FragmentContainerView, and
 * exposes that view as the binding's root. Callers get an instance only through inflate, because
 * the constructor is private.
 */
package com.minonia.android.myaccount.databinding;

@SuppressWarnings("all")
public final class ActivityMyAccountContainerBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.fragment.app.FragmentContainerView rootView;

    private ActivityMyAccountContainerBinding(@androidx.annotation.NonNull androidx.fragment.app.FragmentContainerView rootView) {
        this.rootView = rootView;
    }

    @androidx.annotation.NonNull
    @Override
    public final android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static com.minonia.android.myaccount.databinding.ActivityMyAccountContainerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so attachToParent alone decides attachment below. The cast
        // at the end needs the layout's root element to be a FragmentContainerView, or a
        // ClassCastException is thrown.
        android.view.View root = inflater.inflate(com.att.personalcloud.R.layout.activity_my_account_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new com.minonia.android.myaccount.databinding.ActivityMyAccountContainerBinding((androidx.fragment.app.FragmentContainerView) root);
    }
}
