/*
 * Remembers which grid cell was tapped, then starts the image picker; onActivityResult uses the
 * stored index to replace an image or fill the add slot.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;
import android.widget.AdapterView;

class ImagePickClickListener implements AdapterView.OnItemClickListener {
    final CustomerServiceFragment owner;

    ImagePickClickListener(CustomerServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedImageIndex = position;
        owner.pickImage();
    }
}
