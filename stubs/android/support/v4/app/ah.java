package android.support.v4.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

/**
 * Stand-in for the support library's FragmentManager; hands on to the framework one.
 */
public class ah
{
    private final FragmentManager manager;

    public ah(final FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public Transaction a() {
        return new Transaction(this.manager.beginTransaction());
    }

    /** The number of back stack entries. */
    public int d() {
        return this.manager.getBackStackEntryCount();
    }

    /** The fragment saved in the bundle under the key. */
    public x a(final Bundle bundle, final String key) {
        return (x)this.manager.getFragment(bundle, key);
    }

    /** The fragment with the id. */
    public x a(final int id) {
        return (x)this.manager.findFragmentById(id);
    }

    public static class Transaction
    {
        private final FragmentTransaction transaction;

        Transaction(final FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment to the container. */
        public Transaction a(final int containerId, final x fragment, final String tag) {
            this.transaction.add(containerId, fragment, tag);
            return this;
        }

        /** Commits. */
        public int a() {
            return this.transaction.commit();
        }
    }
}
