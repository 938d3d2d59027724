package com.bigkoo.alertview;

/**
 * Stand-in for the bigkoo AlertView library's item listener (implemented by the app).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
