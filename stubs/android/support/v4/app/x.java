package android.support.v4.app;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.ag;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment: a framework Fragment that forwards its callbacks
 * to the short names that the app overrides.
 */
public class x extends Fragment
{
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return this.a(inflater, container, savedInstanceState);
    }

    /** Creates the view. */
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        this.d(savedInstanceState);
    }

    /** The host activity has been created. */
    public void d(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        this.e(outState);
    }

    /** Saves the state. */
    public void e(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        this.a(requestCode, resultCode, data);
    }

    /** A result of an activity that this fragment started. */
    public void a(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        this.a(menu, inflater);
    }

    /** Creates the options menu. */
    public void a(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        return this.a(item);
    }

    /** An options item was selected. */
    public boolean a(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        this.d();
    }

    /** Started. */
    public void d() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        this.e();
    }

    /** Stopped. */
    public void e() {
        super.onStop();
    }

    /** The host activity. */
    public final ag i() {
        return (ag)this.getActivity();
    }

    /** A string resource. */
    public final String a(final int resId) {
        return this.getString(resId);
    }

    public final void a(final Intent intent) {
        this.startActivity(intent);
    }

    public final void a(final Intent intent, final int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    /** The child fragment manager. */
    public final ah l() {
        return new ah(this.getChildFragmentManager());
    }

    /** The fragment's view. */
    public final View p() {
        return this.getView();
    }

    public final void g(final Bundle args) {
        this.setArguments(args);
    }

    public final Bundle h() {
        return this.getArguments();
    }

    /** Sets whether this fragment adds to the options menu. */
    public final void e(final boolean hasMenu) {
        this.setHasOptionsMenu(hasMenu);
    }

    /** Sets whether this instance is kept across recreation of its activity. */
    public final void d(final boolean retain) {
        this.setRetainInstance(retain);
    }
}
