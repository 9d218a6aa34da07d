/*
 * Shows content categories in a RecyclerView, with a progress bar until data arrives. onCreateView
 * creates an empty CategoryDataAdapter and stores it, along with the RecyclerView, in static
 * fields. The static setData methods then run a ContentTask and push the returned categories into
 * that adapter, so a view must exist before either method is called. An adapter observer hides the
 * progress bar on the first data change. The layout manager can be switched between a linear list
 * and a two-column grid while keeping the scroll position.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.ContentResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ContentTask;
import com.fenrirel.admin.iptvapp.Util.BaseFragment;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class fragment_content extends BaseFragment {

    public String title;
    public int width,height;
    /**
     * Column count used by the grid layout.
     */
    private static final int SPAN_COUNT = 2;
    private static final int DATASET_COUNT = 60;
    public ProgressBar progressBar;
    /**
     * Bundle key under which onSaveInstanceState stores the current layout manager type.
     */
    private static final String KEY_LAYOUT_MANAGER = "layoutManager";
    private static final String TAG = "FragmentContent";
    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Static so the static setData callbacks can reach it; each onCreateView replaces it, so data
     * goes to the most recently created view.
     */
    protected static CategoryDataAdapter categoryDataAdapter;
    public static RecyclerView mRecyclerView;
    protected LayoutManagerType mCurrentLayoutManagerType;

    public RxNetworkCutomize rxNetworkCutomize;


    private enum LayoutManagerType {
        GRID_LAYOUT_MANAGER,
        LINEAR_LAYOUT_MANAGER
    }


    /**
     * Stores the two ints in the fragment arguments under "someX" and "someY"; arguments survive
     * fragment recreation, while constructor parameters would not.
     */
    public static fragment_content newInstance(int someX, int someY) {
        fragment_content fragmentContent = new fragment_content();
        Bundle args = new Bundle();
        args.putInt("someX", someX);
        args.putInt("someY", someY);
        fragmentContent.setArguments(args);
        return fragmentContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size in pixels, read once when the fragment is created; a 1080 by 1920 portrait
        // display, for example, gives width 1080 and height 1920.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_content, container, false);
        rootView.setTag(TAG);

        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        progressBar = rootView.findViewById(R.id.progress_content);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        ArrayList<Category> categoryArrayList = new ArrayList<>();
        ArrayList<Channel> channelArrayList = new ArrayList<>();
        Category category = new Category();
        categoryDataAdapter = new CategoryDataAdapter(getActivity(),categoryArrayList);
        // The RecyclerView was just inflated and has no layout manager yet, so the scroll position
        // restored here is 0.
        setRecyclerViewLayoutManager(mCurrentLayoutManagerType);


        mRecyclerView.setAdapter(categoryDataAdapter);
        // onChanged fires when the adapter reports a full data change; the observer removes itself
        // the first time, so the progress bar is hidden once and this code never shows it again.
        categoryDataAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                progressBar.setVisibility(View.GONE);
                categoryDataAdapter.unregisterAdapterDataObserver(this);
            }
        });
        return rootView;
    }

    public static void setData(final Context context) {
        /**
         * Test show data
         */
        ContentTask contentTask = new ContentTask(context, "4", new ContentResponse() {
            @Override
            public void processFinish(ArrayList<Category> categoryArrayListFinal) {
                // Writes into whichever adapter the latest onCreateView created.
                categoryDataAdapter.setData(categoryArrayListFinal, CategoryDataAdapter.TypeContent.channel);

                /*Check Load data*/
                Log.d(TAG, "Check size category" + String.valueOf(categoryArrayListFinal.size()));

                /*Check Load data*/
                for (Category category : categoryArrayListFinal) {
                    Log.d(TAG, category.getCategory());
                    Log.d(TAG, "Check Size channel in Category" + "[" + category.getChannels().size() + "]");

                    for (Channel channel : category.getChannels()) {
                        Log.d(TAG, "Check channel in Category" + "[" + channel.getName() + "]");
                    }
                }
            }
        });
        contentTask.execute();
    }

    /**
     * Loads movies instead of channels; the caller's typeContent decides how the adapter shows
     * them, and the logging reads getMoviesInCategory rather than getChannels.
     */
    public static void setData(final Context context,final CategoryDataAdapter.TypeContent typeContent) {
        /*[fragement_content] test show data*/
        ContentTask contentTask = new ContentTask(context, ContentTask.TypeApi.movies, new ContentResponse() {
            @Override
            public void processFinish(ArrayList<Category> categoryArrayListFinal) {
                /*update data and show movie list in recycleview*/
                categoryDataAdapter.setData(categoryArrayListFinal, typeContent);

                Log.d(TAG, "Check size category" + String.valueOf(categoryArrayListFinal.size()));
                for (Category category : categoryArrayListFinal) {
                    Log.d(TAG, category.getCategory());
                    Log.d(TAG, "Check Size channel in Category" + "[" + category.getMoviesInCategory().size() + "]");

                    for (Movie movie : category.getMoviesInCategory()) {
                        Log.d(TAG, "Check channel in Category" + "[" + movie.getNameMovie() + "]");
                    }
                }
            }
        });
        contentTask.execute();
    }

    public void setRecyclerViewLayoutManager(LayoutManagerType layoutManagerType) {
        int scrollPosition = 0;

        // If a layout manager has already been set, get current scroll position.
        if (mRecyclerView.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so this cast works for both types
            // this method sets.
            scrollPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }

        // Both enum constants have their own case, so default runs for neither; a null argument
        // throws NullPointerException at the switch.
        switch (layoutManagerType) {
            case GRID_LAYOUT_MANAGER:
                mLayoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
                mCurrentLayoutManagerType = LayoutManagerType.GRID_LAYOUT_MANAGER;
                break;
            case LINEAR_LAYOUT_MANAGER:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;
                break;
            default:
                mLayoutManager = new LinearLayoutManager(getActivity());
                mCurrentLayoutManagerType = LayoutManagerType.LINEAR_LAYOUT_MANAGER;

        }

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Keeps the old first fully visible item in view; if item 7 was first fully visible in the
        // list, the grid scrolls so that item 7 is shown.
        mRecyclerView.scrollToPosition(scrollPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The enum is stored as a Serializable under KEY_LAYOUT_MANAGER.
        savedInstanceState.putSerializable(KEY_LAYOUT_MANAGER, mCurrentLayoutManagerType);
        super.onSaveInstanceState(savedInstanceState);
    }
}
