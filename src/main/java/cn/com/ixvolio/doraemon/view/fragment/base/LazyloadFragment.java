/*
 * Turns the separate Fragment signals into one visible or invisible state: the user-visible hint,
 * hidden state, activity creation, resume and pause. That state is reported through
 * onFragmentFirstVisible, onFragmentVisible and onFragmentUnVisible. Each signal funnels into
 * dispatchUserVisibleHint, which drops repeats, blocks showing while a LazyloadFragment parent is
 * invisible, and forwards the change to visible LazyloadFragment children. The first-visible
 * callback fires once for each created view.
 */
package cn.com.ixvolio.doraemon.view.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class LazyloadFragment extends Fragment {
    /**
     * True until the first visible dispatch after the view exists, and set back to true by
     * onDestroyView.
     */
    private boolean mIsFirstVisible = true;
    private boolean isViewCreated = false;
    /**
     * The last state dispatched; dispatchUserVisibleHint returns early when it is asked for this
     * state again.
     */
    private boolean currentVisibleState = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints set before onActivityCreated are not dispatched here; onActivityCreated reads
        // getUserVisibleHint itself.
        if (!isViewCreated) return;
        if (isVisibleToUser && !currentVisibleState) {
            dispatchUserVisibleHint(true);
        } else if (!isVisibleToUser && currentVisibleState) {
            dispatchUserVisibleHint(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only after the fragment has been shown once; a resume while hidden, already visible
        // or hinted away dispatches nothing.
        if (!mIsFirstVisible && !isHidden() && !currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    private boolean isFragmentVisible(Fragment fragment) {
        return !fragment.isHidden() && fragment.getUserVisibleHint();
    }

    private void dispatchUserVisibleHint(boolean isVisible) {
        // A fragment cannot become visible under a LazyloadFragment parent whose state is
        // invisible, but hiding is never blocked.
        if (isVisible && isParentInvisible()) return;

        if (this.currentVisibleState == isVisible) {
            return;
        }

        this.currentVisibleState = isVisible;

        // Children follow the parent. On show they are told after the parent's own callbacks, and
        // on hide before onFragmentUnVisible, so their visible period falls inside the parent's.
        if (isVisible) {
            if (mIsFirstVisible) {
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentVisible();
            dispatchChildVisibleState(true);
        } else {
            dispatchChildVisibleState(false);
            onFragmentUnVisible();
        }
    }

    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyloadFragment) {
            LazyloadFragment baseLazyFragment = (LazyloadFragment) parentFragment;
            return !baseLazyFragment.isSupportVisible();
        }
        // No parent, or a parent that is not a LazyloadFragment, never blocks showing.
        return false;
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            for (Fragment child : fragments) {
                // Only children that are themselves shown and hinted visible are switched, and
                // their own guards drop repeats.
                if (child instanceof LazyloadFragment
                        && !((LazyloadFragment) child).isHidden()
                        && child.getUserVisibleHint()) {
                    ((LazyloadFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // A recreated view gets onFragmentFirstVisible again, so subclasses can look up the new
        // views.
        mIsFirstVisible = true;
    }

    /**
     * when fragment first becomes visible to user
     */
    public void onFragmentFirstVisible() {

    }

    /**
     * when fragment visible to user
     */
    public void onFragmentVisible() {

    }

    /**
     * when fragment invisible to user
     */
    public void onFragmentUnVisible() {

    }
}
