/*
 * Single-choice list screen: initViews sets up the list, attaches ListItemClickListener and takes
 * its adapter from the subclass's createAdapter. A click stores the item in selectedItem and calls
 * setSelectedItem, which subclasses can override to react to the choice.
 */
package com.prirator.alwaysshow;

import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 要求用户从列表中做单选的窗口
 */
public abstract class SingleChoiceListActivity<T> extends BaseActivity {
    protected ArrayAdapter<T> adapter;
    protected ListView listView;
    /**
     * Null until the first click.
     */
    protected T selectedItem;

    @Override
    protected void initViews(){
        setContentView(R.layout.activity_list);

        super.initViews();

        initTitleBar(null, getString(R.string.title_single_choice_list), true);

        listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 請求子類設定當前選擇的項目，以通知子類用戶的選擇變更
     */
    protected void setSelectedItem(T item){
        selectedItem = item;
    }

    protected abstract ArrayAdapter<T> createAdapter();

    @Override
    public void refreshData(){
        super.refreshData();
        showContent();
    }
}
