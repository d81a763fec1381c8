/*
 * Runs the online customer service feedback form: text fields, four category pickers that share
 * one popup, and a grid of up to five attached images. The picker listeners write the chosen enum
 * and its label back into this fragment's package-private fields. The grid listeners and
 * onActivityResult keep selectedImages in step with the adapter. submitForm validates the form,
 * compresses the images to JPEG and sends everything through the server manager. initView must run
 * before any picker, image or submit call, since it creates the popup, the adapter and the
 * trailing empty slot.
 */
package com.prirator.alwaysshow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.Enum.BrowserType;
import com.prirator.alwaysshow.entity.Enum.DeviceType;
import com.prirator.alwaysshow.entity.Enum.InternetType;
import com.prirator.alwaysshow.entity.Enum.QuestionType;
import com.prirator.alwaysshow.fragment.base.LazyLoadFragment;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.BitmapUtils;
import com.prirator.alwaysshow.util.DialogUtils;
import com.prirator.alwaysshow.util.ImageData;
import com.prirator.alwaysshow.util.StringUtils;
import com.prirator.alwaysshow.util.ValidationUtils;
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.StringListPopup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceFragment extends LazyLoadFragment implements View.OnClickListener {

	EditText messageEdit;
	EditText emailEdit;
	/**
	 * Grid cell last tapped; ImagePickClickListener sets it and onActivityResult reads it when the
	 * picked image comes back.
	 */
	int selectedImageIndex;
	Button submitButton;
	TextView questionText;
	TextView deviceText;
	TextView browserText;
	TextView internetText;
	private EditText nameEdit, nicknameEdit, workNameEdit, chapterNameEdit;
	private View questionLayout, deviceLayout, browserLayout, internetLayout;
	private GridView imageGrid;
	private ImageGridAdapter imageAdapter;
	/**
	 * One popup serves all four pickers, and each show call swaps in its own items and listener.
	 */
	StringListPopup pickerDialog;

	private ArrayList<String> questionOptions = new ArrayList<String>();
	private ArrayList<String> deviceOptions = new ArrayList<String>();
	private ArrayList<String> browserOptions = new ArrayList<String>();
	private ArrayList<String> internetOptions = new ArrayList<String>();

	/**
	 * Question, device and internet types start null and must be picked before submitForm will
	 * send.
	 */
	QuestionType questionType = null;
	InternetType internetType = null;
	DeviceType deviceType = null;
	/**
	 * Preset, so initView shows its label at once and the browser check passes without a pick.
	 */
	BrowserType browserType = BrowserType.Android;

	// 刪除圖片，清單已滿時補回新增用的空位
	void removeImage(int index) {
		// When the list is full (five images and no trailing null), an empty add slot is appended
		// first so the grid regains its add cell. Example: [a,b,c,d,e] with index 1 removed
		// becomes [a,c,d,e,null].
		if (selectedImages.get(selectedImages.size() - 1) != null) {
			selectedImages.add(null);
		}
		selectedImages.remove(index);
		// The adapter is rebuilt from the list, so its positions match the indexes of
		// selectedImages.
		imageAdapter.clear();
		ViewUtils.addAllCompat(imageAdapter, selectedImages);
	}

	private void showQuestionPicker() {
		pickerDialog.setItems(questionOptions);
		// The current type's ordinal preselects its row, or -1 when no type has been chosen.
		pickerDialog.selectItem(questionType != null ? questionType.ordinal() : -1);
		pickerDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// The listener is set after the popup is shown and replaces the previous picker's
		// listener, so a pick updates the category that was opened last.
		pickerDialog.setItemSelectListener(new QuestionTypePickListener(this));
	}

	private void showDevicePicker() {
		pickerDialog.setItems(deviceOptions);
		pickerDialog.selectItem(deviceType != null ? deviceType.ordinal() : -1);
		pickerDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		pickerDialog.setItemSelectListener(new DeviceTypePickListener(this));
	}

	private void showBrowserPicker() {
		pickerDialog.setItems(browserOptions);
		pickerDialog.selectItem(browserType != null ? browserType.ordinal() : -1);
		pickerDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		pickerDialog.setItemSelectListener(new BrowserTypePickListener(this));
	}

	private void showInternetPicker() {
		pickerDialog.setItems(internetOptions);
		pickerDialog.selectItem(internetType != null ? internetType.ordinal() : -1);
		pickerDialog.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		pickerDialog.setItemSelectListener(new InternetTypePickListener(this));
	}

	/**
	 * Checks run in order and only the first failure shows a toast. Name, nickname, work name and
	 * chapter name are not checked and may be empty.
	 */
	private void submitForm() {
		String name = nameEdit.getText().toString();
		String nickname = nicknameEdit.getText().toString();
		String email = emailEdit.getText().toString();
		String workName = workNameEdit.getText().toString();
		String chapterName = chapterNameEdit.getText().toString();
		String message = messageEdit.getText().toString();
		// Example: with a valid e-mail and message but no question type picked, only the
		// question-type toast appears.
		if (!ValidationUtils.isEmail(email)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_email);
		} else if (StringUtils.isEmpty(message)) {
			DialogUtils.showToastResId(getContext(), R.string.msg_input_contact_message);
		} else if (questionType == null) {
			DialogUtils.showToastResId(getContext(), R.string.msg_select_question_type);
		} else if (deviceType == null) {
			DialogUtils.showToastResId(getContext(), R.string.msg_select_device_type);
		} else if (browserType == null) {
			DialogUtils.showToastResId(getContext(), R.string.msg_select_browser_type);
		} else if (internetType == null) {
			DialogUtils.showToastResId(getContext(), R.string.msg_select_internet_type);
		} else {
			// 將已選的圖片壓縮成JPEG檔
			List<ImageData> images = new ArrayList<ImageData>();
			// The index i counts the empty slot too, but null entries are skipped, so [a,b,null]
			// yields contact0.jpg and contact1.jpg.
			for (int i = 0; i < selectedImages.size(); ++i) {
				Bitmap bitmap = selectedImages.get(i);
				if (bitmap != null) {
					images.add(BitmapUtils.compressBitmap(bitmap, Bitmap.CompressFormat.JPEG, "contact" + i + ".jpg"));
				}
			}
			// Empty optional fields are sent as empty strings.
			ManagerHub.getServerManager().submitFeedback(name, nickname, email, workName, chapterName, message, questionType, deviceType,
				browserType, internetType, images, new ServiceSubmitCallback(this));
		}
	}

	@Override
	protected void initView(View v) {
		super.initView(v);
		nameEdit = (EditText) v.findViewById(R.id.service_name);
		// The layout's ids differ from the fields' roles: service_company holds the nickname,
		// contact_phone the e-mail, website and description the work and chapter names.
		nicknameEdit = (EditText) v.findViewById(R.id.service_company);
		emailEdit = (EditText) v.findViewById(R.id.contact_phone);
		workNameEdit = (EditText) v.findViewById(R.id.website);
		chapterNameEdit = (EditText) v.findViewById(R.id.description);
		messageEdit = (EditText) v.findViewById(R.id.contact_message);
		questionLayout = v.findViewById(R.id.question_layout);
		questionText = (TextView) v.findViewById(R.id.question);
		deviceLayout = v.findViewById(R.id.device_layout);
		deviceText = (TextView) v.findViewById(R.id.device);
		browserLayout = v.findViewById(R.id.browser_layout);
		browserText = (TextView) v.findViewById(R.id.browser);
		internetLayout = v.findViewById(R.id.internet_layout);
		internetText = (TextView) v.findViewById(R.id.internet);
		imageGrid = (GridView) v.findViewById(R.id.Images);
		submitButton = (Button) v.findViewById(R.id.SubmitButton);
		submitButton.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		deviceLayout.setOnClickListener(this);
		browserLayout.setOnClickListener(this);
		internetLayout.setOnClickListener(this);
		imageAdapter = new ImageGridAdapter(this, getContext(), R.layout.item_image);
		imageGrid.setAdapter(imageAdapter);
		// The grid starts with a single empty add cell.
		selectedImages.add(null);
		ViewUtils.addAllCompat(imageAdapter, selectedImages);
		pickerDialog = new StringListPopup(getContext());
		// Options are added in order so that each list position equals the matching enum's
		// ordinal, as the pick listeners require.
		questionOptions.add(getString(R.string.label_question_type_1));
		questionOptions.add(getString(R.string.label_question_type_2));
		questionOptions.add(getString(R.string.label_question_type_3));
		questionOptions.add(getString(R.string.label_question_type_4));
		questionOptions.add(getString(R.string.label_question_type_5));
		questionOptions.add(getString(R.string.label_question_type_6));
		questionOptions.add(getString(R.string.label_question_type_7));
		questionOptions.add(getString(R.string.label_question_type_8));
		questionOptions.add(getString(R.string.label_question_type_9));
		deviceOptions.add(getString(R.string.label_device_type_1));
		deviceOptions.add(getString(R.string.label_device_type_2));
		deviceOptions.add(getString(R.string.label_device_type_3));
		deviceOptions.add(getString(R.string.label_device_type_4));
		browserOptions.add(getString(R.string.label_browser_type_1));
		browserOptions.add(getString(R.string.label_browser_type_2));
		browserOptions.add(getString(R.string.label_browser_type_3));
		browserOptions.add(getString(R.string.label_browser_type_4));
		browserOptions.add(getString(R.string.label_browser_type_5));
		browserOptions.add(getString(R.string.label_browser_type_6));
		browserOptions.add(getString(R.string.label_browser_type_7));
		browserOptions.add(getString(R.string.label_browser_type_8));
		browserOptions.add(getString(R.string.label_browser_type_9));
		internetOptions.add(getString(R.string.label_internet_type_1));
		internetOptions.add(getString(R.string.label_internet_type_2));
		internetOptions.add(getString(R.string.label_internet_type_3));
		internetOptions.add(getString(R.string.label_internet_type_4));
		// Labels are filled from the current types, which shows the preset browser label; a null
		// type shows empty text.
		questionText.setText(questionType == null ? "" : questionOptions.get(questionType.ordinal()));
		deviceText.setText(deviceType == null ? "" : deviceOptions.get(deviceType.ordinal()));
		browserText.setText(browserType == null ? "" : browserOptions.get(browserType.ordinal()));
		internetText.setText(internetType == null ? "" : internetOptions.get(internetType.ordinal()));
		// Only e-mail and message edits re-run the check. Picking a type does not update the
		// button until one of those fields is edited again.
		ServiceFormWatcher serviceFormWatcher = new ServiceFormWatcher(this);
		emailEdit.addTextChangedListener(serviceFormWatcher);
		messageEdit.addTextChangedListener(serviceFormWatcher);
		imageGrid.setOnItemClickListener(new ImagePickClickListener(this));
		// Starts disabled even though the preset browser type would pass, until the watcher runs.
		submitButton.setEnabled(false);
	}

	@Override
	public void onLoadData() {
	}

	@Override
	public void onRefreshData() {
	}

	@Override
	public String getPageKey() {
		// Appends this page's title to the base key.
		return super.getPageKey() + "線上客服";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches pickImage; other results and cancellations leave the images
		// unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = data.getData();
			try {
				// The picked image is decoded with 480 and 800 passed as the sampling bounds.
				Bitmap bm = BitmapUtils.decodeSampledBitmap(getActivity(), selectedImageUri, 480, 800);
				// Tapping an existing image replaces it, and tapping the trailing add slot fills
				// it.
				if (selectedImageIndex < selectedImages.size()) {
					selectedImages.set(selectedImageIndex, bm);
				} else {
					selectedImages.add(bm);
				}
				// 只在沒有新增用的空位時補上一個
				if (selectedImages.size() < 5 && selectedImages.get(selectedImages.size() - 1) != null) {
					// Example: filling index 2 of [a,b,null] gives [a,b,c], then [a,b,c,null];
					// once the list reaches five images no slot is added, which caps the grid.
					selectedImages.add(null);
				}
				imageAdapter.clear();
				ViewUtils.addAllCompat(imageAdapter, selectedImages);
			} catch (IOException e) {
				// If decoding fails, the stack trace is printed and the list stays as it was.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view identity among the five views that initView registered.
		if (v == submitButton) {
			submitForm();
		} else if (v == questionLayout) {
			showQuestionPicker();
		} else if (v == deviceLayout) {
			showDevicePicker();
		} else if (v == browserLayout) {
			showBrowserPicker();
		} else if (v == internetLayout) {
			showInternetPicker();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, then bound by initView.
		View v = inflater.inflate(R.layout.fragment_customer_service, null);
		this.initView(v);
		return v;
	}

	/**
	 * Picked bitmaps in grid order. A trailing null stands for the add cell, and onActivityResult
	 * keeps the list at no more than five images.
	 */
	private List<Bitmap> selectedImages = new ArrayList<Bitmap>();

	final void pickImage() {
		// Request code 1 is the value onActivityResult checks; the system picker browses external
		// image media.
		startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}
}
