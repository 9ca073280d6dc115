/*
 * Bottom popup with a comment field and a send button. A text watcher keeps the typed text in
 * content and enables send only while it is non-empty. Send passes content to the listener and
 * clears the field, and the watcher then disables send again.
 */
package com.valvador.shixue.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.valvador.shixue.R;

public class LiveCommentPop extends BottomPopupView {

  private OnPopListener onPopListener;
  private String content;

  public LiveCommentPop(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    EditText etContent = findViewById(R.id.live_comment_pop_et);
    Button tvSend = findViewById(R.id.live_comment_pop_tv_send);
    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // If editable is null, content keeps its previous value and the button state follows that
        // value.
        if (editable != null) {
          content = editable.toString();
        }
        tvSend.setEnabled(!TextUtils.isEmpty(content));
      }
    });
    tvSend.setOnClickListener(view -> {
      if (onPopListener != null) {
        onPopListener.onSendComment(content);
      }
      // Clearing the field fires afterTextChanged with empty text, which resets content and
      // disables send; the popup stays open for more comments.
      etContent.setText("");
    });
  }

  public void setOnPopListener(OnPopListener onPopListener) {
    this.onPopListener = onPopListener;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.live_comment_pop;
  }

  public interface OnPopListener {
    void onSendComment(String inputText);
  }
}
