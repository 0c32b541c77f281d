/*
 * Bottom-anchored text input dialog. newInstance stores an ActivityInfoEntity in the arguments,
 * and onViewCreated reads it back to color the title, the input and the panel. It then builds
 * rounded backgrounds in code and wires the two buttons. Confirm hands the trimmed, non-empty text
 * to the listener set through setListener and leaves the dialog open; cancel only dismisses.
 */
package com.fm.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ScreenUtils;

import com.fm.ui.R;
import com.fm.ui.file_path.ActivityInfoEntity;

public class InputDialog extends DialogFragment {
    /**
     * Not stored in the arguments, so each new instance needs it set again.
     */
    public ConfirmListener listener;

    /**
     * 构建输入弹窗实例
     *
     * @return 输入弹窗实例
     */
    public static InputDialog newInstance(ActivityInfoEntity infoEntity) {
        InputDialog fragment = new InputDialog();
        Bundle args = new Bundle();
        // The entity must be Serializable to go into the Bundle; onViewCreated reads it back under
        // the same key.
        args.putSerializable("activity_info", infoEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; BaseDialog supplies the window theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.input_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both guards return early when there is no dialog or window to size.
        if (getDialog() == null) {
            return;
        }

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }

        setCancelable(true);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pinned to the bottom edge at full width, with its height following the content.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments there is no entity to take colors from, so the dialog closes before
        // any view is touched.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        ActivityInfoEntity infoEntity = (ActivityInfoEntity) getArguments().getSerializable("activity_info");

        View container = view.findViewById(R.id.rl_container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        EditText etContent = view.findViewById(R.id.et_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        //theme
        tvTitle.setTextColor(infoEntity.getTextPrimary());
        etContent.setTextColor(infoEntity.getTextPrimary());

        GradientDrawable containerDrawable = new GradientDrawable();
        float radius = ScreenUtils.dpToPx(16);
        // Radii go in x,y pairs from top-left clockwise, so only the two top corners round at 16
        // dp, and the bottom edge stays square against the screen.
        containerDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        containerDrawable.setColor(infoEntity.getBackground());
        container.setBackground(containerDrawable);

        GradientDrawable etDrawable = new GradientDrawable();
        etDrawable.setCornerRadius(ScreenUtils.dpToPx(8));
        etDrawable.setColor(infoEntity.getBackgroundSecondary());
        etContent.setBackground(etDrawable);

        GradientDrawable cancelDrawable = new GradientDrawable();
        // A 25 dp radius gives fully round ends for buttons up to 50 dp tall.
        cancelDrawable.setCornerRadius(ScreenUtils.dpToPx(25));
        cancelDrawable.setColor(Color.parseColor("#efefef"));
        tvCancel.setBackground(cancelDrawable);

        GradientDrawable confirmDrawable = new GradientDrawable();
        confirmDrawable.setCornerRadius(ScreenUtils.dpToPx(25));
        confirmDrawable.setColor(Color.parseColor("#0c82fd"));
        tvConfirm.setBackground(confirmDrawable);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // With no listener, confirm does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onConfirm(content);
                    }
                }
            }
        });

    }

    /**
     * Has the same effect as assigning the public field; call it before the user can press
     * confirm.
     */
    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        /**
         * Receives the trimmed text, which is never empty.
         */
        void onConfirm(String result);
    }
}
