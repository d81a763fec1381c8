/*
 * Lets the user report a chapter, message or reply by choosing one of seven reasons and, for the
 * last reason, typing text. The reason list is built in initViews and the target comes from the
 * ReportRequest extra read in initData. List selection and text edits both run updateInputPanel,
 * which shows or hides the text panel and enables or disables the send button. Sending maps the
 * selected index to an EnumReportType and picks the server call from the request's send type, and
 * the ReportRequestCallback created with the activity receives the reply.
 */
package com.prirator.alwaysshow;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.alwaysshow.adapter.SingleChoiceAdapter;
import com.prirator.alwaysshow.entity.Enum.EnumReportType;
import com.prirator.alwaysshow.entity.Enum.ReportSendType;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.LengthLimitWatcher;
import com.prirator.alwaysshow.util.StringUtils;
import com.prirator.alwaysshow.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    public final static String TAG = ReportActivity.class.getSimpleName();;
    /**
     * Read from the intent extra keyed by TAG; left null when that extra is absent.
     */
    private ReportRequest reportParams;

    private EditText inputEditText;
    private Button sendButton;
    private TextView hintText;
    private Button guidelinesButton;
    /**
     * Both limits come from integer resources; maxLength caps typing through LengthLimitWatcher,
     * and minLength gates sending for the last reason.
     */
    private int maxLength;
    private int minLength;
    private ListView listView;
    private View inputPanel;
    SingleChoiceAdapter adapter;

    public void afterTextChanged(Editable s) {
    }

    

    final void updateInputPanel() {
        // Only the last list entry, the other reason, takes free text. Example: with seven
        // entries, index 6 shows the panel, and send stays disabled until countChars reports at
        // least minLength characters.
        if ((adapter.getSelectedIndex() == adapter.getCount() - 1)) {
            inputPanel.setVisibility(View.VISIBLE);
            if (StringUtils.countChars(inputEditText.getText().toString()) < minLength) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(true);
            }
        } else {
            // Any other reason clears the text and hides the panel, so no leftover text goes with
            // the report, and send is enabled.
            inputEditText.setText("");
            inputPanel.setVisibility(View.GONE);
            sendButton.setEnabled(true);
        }

    }

    private void openGuidelines() {
        MyApplication.openWebPage(this, getString(R.string.loading_webview),"http://www.novelsite.example/zh-hant//ReportGuidelines");

    }

    private void sendReport() {
        String inputText = inputEditText.getText().toString();

        if ((adapter.getSelectedIndex() == adapter.getCount() - 1)) {
            // The minimum is checked again here, so text below it is not sent even when the button
            // is clicked; the method returns without feedback.
            if (StringUtils.countChars(inputText) < minLength) {
                return;
            }
        } else {
            inputText = ""; //當不是其他類型時，就不需要填寫內容
            inputEditText.setText("");
        }
        // The enum is offset by one from the list. Example: selecting the first reason, index 0,
        // sends EnumReportType.values()[1].
        int index = adapter.getSelectedIndex() + 1;
        EnumReportType reportType = EnumReportType.values()[index]; //清單索引加一對應到EnumReportType

        // Each send type calls its own server method with the same target id, reason and text; a
        // send type that matches none of the seven branches sends nothing.
        if (reportParams.sendType == ReportSendType.Chapter) //章節
        {
            ManagerHub.getServerManager().reportChapter(reportParams.targetId, reportType, inputText, callback);
        } else if (reportParams.sendType == ReportSendType.PersonalMessage) //個人留言
        {
            ManagerHub.getServerManager().reportPersonalMessage(reportParams.targetId, reportType, inputText, callback);
        } else if (reportParams.sendType == ReportSendType.WorkMessage) //留言板
        {
            ManagerHub.getServerManager().reportWorkMessage(reportParams.targetId, reportType, inputText, callback);
        } else if (reportParams.sendType == ReportSendType.ChapterMessage) //章節留言板
        {
            ManagerHub.getServerManager().reportChapterMessage(reportParams.targetId, reportType, inputText, callback);
        } else if (reportParams.sendType == ReportSendType.PersonalMessageReply) //檢舉個人留言回覆
        {
            ManagerHub.getServerManager().reportPersonalMessageReply(reportParams.targetId, reportType, inputText, callback);
        }
        else if(reportParams.sendType == ReportSendType.WorksMessageReply) //檢舉作品留言板回覆
        {
            ManagerHub.getServerManager().reportWorksMessageReply(reportParams.targetId, reportType, inputText, callback);
        }
        else if(reportParams.sendType == ReportSendType.ChapterMessageReply) //檢舉章節留言板回覆
        {
            ManagerHub.getServerManager().reportChapterMessageReply(reportParams.targetId, reportType, inputText, callback);
        }
    }
    

    final void showReportSuccess() {
        DialogUtils.showToastResId(this, R.string.msg_report_success);
    }
    /**
     * Created when the activity is constructed, so it exists before any send.
     */
    private ResultCallback<IHttpActionResult> callback = new ReportRequestCallback(this);
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_report);

        super.initViews();
        initTitleBar(null, getString(R.string.setting_report), true);

        maxLength = getResources().getInteger(R.integer.max_report_msg_content);
        minLength = getResources().getInteger(R.integer.min_report_msg_content);

        listView = (ListView)findViewById(R.id.listView);
        inputEditText = (EditText) findViewById(R.id.inputEditText);
        sendButton = (Button) findViewById(R.id.sendButton);

        hintText = (TextView) findViewById(R.id.hintText);
        inputPanel = findViewById(R.id.inputPanel);
        guidelinesButton = (Button) findViewById(R.id.guidelinesButton);

        // The hint shows the maximum character count formatted into the resource string.
        hintText.setText(String.format(getString(R.string.hint_input_max_chars), maxLength));
        // The length limit watcher is added before this activity's own watcher, so it runs first
        // on each edit.
        inputEditText.addTextChangedListener(new LengthLimitWatcher(inputEditText, maxLength));
        inputEditText.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        guidelinesButton.setOnClickListener(this);
        listView.setOnItemClickListener( new ReportItemClickListener(this));
        // The reason strings must stay in step with EnumReportType offset by one, and report_other
        // must stay last because updateInputPanel and sendReport treat the last index as the
        // free-text reason.
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.report_violent_disturbing));
        list.add(getString(R.string.report_promote_gore));
        list.add(getString(R.string.report_pornographic_adult));
        list.add(getString(R.string.report_discriminatory_inappropriate));
        list.add(getString(R.string.report_racist_inappropriate));
        list.add(getString(R.string.report_fraud_deception));
        list.add(getString(R.string.report_other));


        adapter=new SingleChoiceAdapter(this,list);
        listView.setAdapter(adapter);

        ViewUtils.hideKeyboardOnBlur(inputEditText);
        // Sets the initial panel and button state for whatever index the adapter starts with.
        updateInputPanel();
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey(TAG)) {
            reportParams = (ReportRequest) extras.getSerializable(TAG);
        } else {
            reportParams = null;
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This re-evaluates whenever characters were added or deleted, so a deletion below the minimum
     * length disables send again. Setting empty text over empty text changes nothing.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (count != 0 || before != 0) {
            updateInputPanel();
        }

    }

    @Override
    public void refreshData() {
        super.refreshData();
        showContent();
    }

    @Override
    public void onClick(View v) {
        // Focus is cleared before either button's action runs.
        clearCurrentFocus();
        if (v == sendButton) {
            sendReport();
        }
        else if (v == guidelinesButton) {
            openGuidelines(); 
        }
    }
}
