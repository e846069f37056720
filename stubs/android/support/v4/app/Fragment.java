// Stand-in for the support library's Fragment, built on the platform android.app.Fragment: each instance is run by a platform fragment (Host) that forwards its lifecycle here.
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final String CLASS_KEY = "android.support.v4.app.Fragment.class";
    Host mHost;

    Host host() {
        if (mHost == null) {
            mHost = new Host();
            mHost.mFragment = this;
        }
        return mHost;
    }

    static Fragment of(android.app.Fragment f) {
        return f instanceof Host ? ((Host) f).mFragment : null;
    }

    public void setArguments(Bundle args) {
        host().setArguments(args);
    }

    public Bundle getArguments() {
        return host().getArguments();
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) host().getActivity();
    }

    public Context getContext() {
        return host().getContext();
    }

    public final Resources getResources() {
        return host().getResources();
    }

    public View getView() {
        return host().getView();
    }

    public final boolean isDetached() {
        return host().isDetached();
    }

    public final FragmentManager getChildFragmentManager() {
        return FragmentManager.of(host().getChildFragmentManager());
    }

    public final Fragment getParentFragment() {
        return of(host().getParentFragment());
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        host().setUserVisibleHint(isVisibleToUser);
    }

    public void setMenuVisibility(boolean menuVisible) {
        host().setMenuVisibility(menuVisible);
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    public void onAttach(Context context) {
        Activity activity = host().getActivity();
        if (activity != null) {
            onAttach(activity);
        }
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The platform fragment that runs a support fragment (after a restore it makes a new one of the
     * class saved in its state). It is a platform DialogFragment so that a
     * support DialogFragment can show its dialog; for any other fragment the dialog is switched off.
     */
    public static class Host extends android.app.DialogFragment {
        Fragment mFragment;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if (mFragment != null) {
                mFragment.onAttach(context);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mFragment == null) {
                try {
                    mFragment = (Fragment) Class.forName(savedInstanceState.getString(CLASS_KEY)).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("Unable to instantiate fragment", e);
                }
                mFragment.mHost = this;
                // After a restore, onAttach(Activity) is called directly, so an override of
                // onAttach(Context) runs on a first attach but not here. The support library calls
                // onAttach(Context) in both cases.
                mFragment.onAttach(getActivity());
            }
            if (!(mFragment instanceof DialogFragment)) {
                setShowsDialog(false);
            }
            mFragment.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mFragment instanceof DialogFragment
                    ? ((DialogFragment) mFragment).onCreateDialog(savedInstanceState) : super.onCreateDialog(savedInstanceState);
        }

        Dialog superCreateDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return mFragment.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            mFragment.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            mFragment.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            mFragment.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            mFragment.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            mFragment.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mFragment.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mFragment.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mFragment.onDetach();
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            mFragment.onHiddenChanged(hidden);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(CLASS_KEY, mFragment.getClass().getName());
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            mFragment.onLowMemory();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mFragment instanceof DialogFragment) {
                ((DialogFragment) mFragment).onCancel(dialog);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mFragment instanceof DialogFragment) {
                ((DialogFragment) mFragment).onDismiss(dialog);
            } else {
                super.onDismiss(dialog);
            }
        }

        void superDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }
}
