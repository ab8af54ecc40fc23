/*
 * Shows a read-only list of enrolled students passed in the "enrollStudentsList" parcelable extra.
 * onCreate inflates the layout from getLayoutId and binds the views. setupList then builds the
 * adapter through createAdapter if none is set, and refreshList fills it once. Subclasses can
 * override getLayoutId and createAdapter to change the layout and the adapter. Item clicks do
 * nothing, and the back layout finishes the screen.
 */
package com.belrotix.teacher.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.EnrollStudentsAdapter;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.EnrollStudentBean;

import java.util.ArrayList;

public class EnrollStudentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.back_layout)
    RelativeLayout         back_layout;
    @InjectView(R.id.listview)
    ListView               listview;

    private ArrayList<EnrollStudentBean> students = new ArrayList<EnrollStudentBean>();

    protected EnrollStudentsAdapter adapter;

    /**
     * 子类获取各自的layout id
     */
    protected int getLayoutId() {
        return R.layout.enroll_students_layout;
    }

    /**
     * 创建adapter
     */
    protected EnrollStudentsAdapter createAdapter() {
        return new EnrollStudentsAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setPageName("报名学生");
        ButterKnife.inject(this);
        setupList();
        AppManager.getInstance().addActivity(this);

    }

    private void setupList() {
        // A missing extra gives null, which is replaced below by an empty list so refreshList can
        // call size.
        students = getIntent().getParcelableArrayListExtra("enrollStudentsList");

        back_layout.setOnClickListener(this);
        if (students == null) {
            students = new ArrayList<EnrollStudentBean>();
        }
        // Reuses an adapter already in the field and otherwise builds one with createAdapter; both
        // branches attach it and set this activity as the item listener.
        if (adapter != null) {
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        } else {
            adapter = createAdapter();
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(this);
        }

        refreshList();

    }

    private void refreshList() {
        // Clearing before addData keeps a repeated call from duplicating rows.
        adapter.clear();
        if (students == null) {
            students = new ArrayList<EnrollStudentBean>();
        }

        // An empty list keeps STATE_EMPTY_ITEM and shows the no-data text. Any students switch the
        // state to STATE_NO_MORE with load-more off, since the whole list arrives at once through
        // the intent.
        int state = ListBaseAdapter.STATE_EMPTY_ITEM;
        if (students.size() == 0) {
            adapter.setNoDataText(R.string.no_teaching_range_text);

        } else {
            state = ListBaseAdapter.STATE_NO_MORE;
            adapter.setLoadMoreEnabled(false);

        }
        adapter.setState(state);
        adapter.addData(students);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();

                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes this screen from the AppManager tracking added in onCreate.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

}
