/*
 * Shows a works list filtered by one of three types chosen with radio buttons. setWorksType is the
 * single path that stores the type, checks the matching button and calls onTypeChanged.
 * onCheckedChanged forwards a user's pick to it only when the type actually differs. The first
 * lazy load picks Comic, and later visibility does nothing because onRefreshData is empty.
 * Pull-down refresh is turned off, and onViewInitialized runs last in initView, so subclasses can
 * use every view looked up there.
 */
package com.prirator.alwaysshow.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.EnumWorksType;

public abstract class WorksTypeFragment extends LazyLoadFragment
        implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    protected RadioGroup radioGroup;
    protected RadioButton comicRadio;
    protected RadioButton novelRadio, illustrationRadio;

    protected BGARefreshLayout refreshLayout;
    protected ListView listView;

    /**
     * -1 matches no enum ordinal, so before the first load any checked button counts as a change.
     */
    protected int worksType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works_type, null);
        initView(view);

        return view;
    }

    protected abstract void onViewInitialized();

    protected abstract void onTypeChanged(int type);

    @Override
    protected void initView(View v) {
        super.initView(v);

        radioGroup = (RadioGroup) v.findViewById(R.id.works_type_group);

        comicRadio = (RadioButton) v.findViewById(R.id.comic);
        novelRadio = (RadioButton) v.findViewById(R.id.novel);
        illustrationRadio = (RadioButton) v.findViewById(R.id.illustration);

        refreshLayout = (BGARefreshLayout) v.findViewById(R.id.bga_refresh_layout);
        listView = (ListView) v.findViewById(R.id.works_list_view);

        radioGroup.setOnCheckedChangeListener(this);

        listView.setOnItemClickListener(this);

        // Only pull-down is disabled here; load-more stays up to the subclass.
        refreshLayout.setPullDownRefreshEnable(false);

        // Runs after the listeners are set, so a subclass that checks a button here already goes
        // through onCheckedChanged.
        onViewInitialized();
    }

    @Override
    public void onLoadData() {
        // The ordinal is what is stored and passed on; onTypeChanged receives Comic.ordinal() on
        // each first load.
        setWorksType(EnumWorksType.Comic.ordinal());
    }

    protected void setWorksType(int type) {
        worksType = type;

        if (worksType==EnumWorksType.Comic.ordinal()){
            // check() fires onCheckedChanged when the button was not already checked; that call
            // finds worksType already set and does not re-enter here.
            radioGroup.check(R.id.comic);
        }else if (worksType==EnumWorksType.OriginalNovel.ordinal()){
            radioGroup.check(R.id.novel);
        }else if (worksType==EnumWorksType.Illustration.ordinal()){
            radioGroup.check(R.id.illustration);
        }

        // Runs on every call, including one for the current type or a value outside the three,
        // which leaves the buttons as they are. For example, a tap on novel while showing comics
        // sets worksType, finds novel already checked and calls this once.
        onTypeChanged(worksType);
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The listener is only set on radioGroup; the check keeps other groups from changing the
        // type if it is ever shared.
        if (group==radioGroup){
            if (checkedId == R.id.comic && worksType != EnumWorksType.Comic.ordinal()){
                setWorksType(EnumWorksType.Comic.ordinal());
            }else if (checkedId == R.id.novel && worksType != EnumWorksType.OriginalNovel.ordinal()){
                setWorksType(EnumWorksType.OriginalNovel.ordinal());
            }else if (checkedId == R.id.illustration && worksType != EnumWorksType.Illustration.ordinal()){
                setWorksType(EnumWorksType.Illustration.ordinal());
            }
        }
    }
}
