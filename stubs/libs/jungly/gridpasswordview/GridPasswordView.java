// Stand-in for GridPasswordView: a 6-cell code field (an EditText drawn as a grid) that tells its listener of every change and when all cells are filled.
package jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class GridPasswordView extends EditText {

    /** The number of cells. */
    private static final int LENGTH = 6;

    /** Told of the password after each change (a) and once all cells are filled (b). */
    public interface OnPasswordChangedListener {
        void a(String password);

        void b(String password);
    }

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPasswordChangedListener listener;
    private boolean passwordVisible;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1, dp));
        borderPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.WHITE);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        setSingleLine(true);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        a(PasswordType.NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                String password = s.toString();
                if (listener != null) {
                    listener.a(password);
                    if (password.length() == LENGTH) {
                        listener.b(password);
                    }
                }
            }
        });
    }

    /** true: the cells show the typed characters; false (the default): dots. */
    public void a(boolean visible) {
        this.passwordVisible = visible;
        invalidate();
    }

    /** Sets which characters may be typed. */
    public void a(PasswordType type) {
        if (type == PasswordType.NUMBER) {
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }
    }

    public void a(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** The password typed so far. */
    public String a() {
        return getText().toString();
    }

    /** As wide as given; as tall as one square cell unless the height is fixed. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        int width = View.resolveSize((int) (LENGTH * 44 * dp), widthMeasureSpec);
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY
                ? View.MeasureSpec.getSize(heightMeasureSpec)
                : View.resolveSize(width / LENGTH, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** Draws the cells and, in each, the typed character or a dot. */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        float cell = (getWidth() - 2 * half) / LENGTH;
        float height = getHeight();
        canvas.drawRect(half, half, getWidth() - half, height - half, borderPaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(half + i * cell, 0, half + i * cell, height, borderPaint);
        }
        CharSequence text = getText();
        textPaint.setTextSize(Math.min(cell, height) * 0.5f);
        float baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < text.length() && i < LENGTH; i++) {
            float centerX = half + i * cell + cell / 2;
            if (passwordVisible) {
                canvas.drawText(String.valueOf(text.charAt(i)), centerX, baseline, textPaint);
            } else {
                canvas.drawCircle(centerX, height / 2, Math.min(cell, height) * 0.12f, textPaint);
            }
        }
    }
}
