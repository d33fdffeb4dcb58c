/*
 * Runs a step-by-step feedback survey in a dialog: it shows one question at a time from a
 * FeedbackModel passed as an argument, collects the answers, and sends them through the presenter.
 * The questions are flattened in the order simple, then radio, then emoji. A row of StepView
 * markers, tagged with their index, tracks progress through mCurrentStepPosition. Pressing Done
 * swaps the question area for a progress bar and sends the answers. On failure, showErrorMessage
 * rolls back the answers and the step added by that Done press so the user can retry. Dismissal
 * always posts a DismissDialogEvent carrying the model's show type.
 */
package com.ralvevex.app7282.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.base.fragment.BasePresenter;
import com.ralvevex.app7282.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app7282.model.feedback.AnswerModel;
import com.ralvevex.app7282.model.feedback.BaseQuestion;
import com.ralvevex.app7282.model.feedback.EmojiQuestion;
import com.ralvevex.app7282.model.feedback.QuestionAnswerBody;
import com.ralvevex.app7282.model.feedback.RadioButtonModel;
import com.ralvevex.app7282.model.feedback.RadioQuestion;
import com.ralvevex.app7282.model.feedback.SimpleQuestion;
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app7282.util.ColorButtonHelperKt;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.extension.CollectionsKt;
import com.ralvevex.app7282.util.extension.android.ActivityKt;
import com.ralvevex.app7282.util.toast.ShowToastHelperKt;
import com.ralvevex.app7282.util.toast.ToastType;
import com.ralvevex.app7282.view.AnimatedDialogFragment;
import com.ralvevex.app7282.view.questions.BaseQuestionView;
import com.ralvevex.app7282.view.questions.EmojiQuestionView;
import com.ralvevex.app7282.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app7282.view.questions.SimpleQuestionView;
import com.ralvevex.app7282.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = "FeedbackDialogFragment";

    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * Index within the action-button flipper of the Done button. The flipper is switched to it
     * when the last question is reached.
     */
    public static final int DONE_BTN_CHILD = 1;

    /**
     * These four indices must match the order of the children in the question-type flipper in the
     * layout.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;

    private View mRoot;

    private LinearLayout mQuestionsLayout;

    private ViewFlipper mActionButtonsViewFlipper;

    private ViewFlipper mQuestionsTypeFlipper;

    private SimpleQuestionView mSimpleQuestionView;

    private RadioButtonsQuestionView mRadioButtonsQuestionView;

    private EmojiQuestionView mEmojiQuestionView;

    private BaseQuestionView mCurrentQuestionView;

    private Button mNextQuestionBtn;
    private Button mDoneBtn;

    private TextView mSkipTv;

    private FeedbackModel mFeedbackModel;

    private MenuController mMenuController;

    private FeedbackContract.Presenter mPresenter;

    /**
     * Zero-based index into mQuestionsList of the question on screen. It goes one past the last
     * index while a send is in flight.
     */
    private int mCurrentStepPosition;

    private List<QuestionAnswerBody> mQuestionAnswerModels;

    private List<BaseQuestion> mQuestionsList;

    private int mBrandColor;

    private AlertDialog mAlertDialog;

    /**
     * Answer count captured when Done is pressed, so a failed send can remove only the answers
     * that press added.
     */
    private int mAnswersCountBeforeDone;

    /**
     * Question-type flipper child that was shown before the progress bar replaced it, restored if
     * the send fails.
     */
    private int mQuestionChildBeforeSend;

    public static FeedbackDialogFragment newInstance(FeedbackModel feedbackModel) {
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, feedbackModel);
        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
        feedbackDialogFragment.setArguments(args);
        return feedbackDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        // Cached here because onCreateDialog uses it for the step markers and buttons before any
        // view exists.
        mBrandColor = mMenuController.getBrandColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mRoot = inflater.inflate(R.layout.dialog_fragment_questions, null);
        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);
        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        // Must come after the lists are created and mQuestionsLayout is found, since it adds step
        // markers and fills the question list.
        initQuestions();
        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
        b.setView(mRoot);
        mAlertDialog = b.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the dialog window background transparent, so only the inflated layout's own
        // background is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Relies on mFeedbackModel, which initQuestions loads from the arguments.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void showNextQuestionIfExist() {
        int questionsCount = questionsCount();
        int lastStepPosition = questionsCount - 1;
        // Stays put at the last question. With three questions lastStepPosition is 2: from 0 it
        // moves to 1, and from 1 it moves to 2 and flips to the Done button.
        if (mCurrentStepPosition < lastStepPosition) {
            mCurrentStepPosition += 1;
            setStepViewVisible();
            showQuestion();
            if (mCurrentStepPosition == lastStepPosition) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    /**
     * Picks the flipper child and the matching question view by runtime type. mCurrentQuestionView
     * then points at the view whose answer the next button press reads.
     */
    private void showQuestion() {
        BaseQuestion currentQuestion = mQuestionsList.get(mCurrentStepPosition);
        if (currentQuestion instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) currentQuestion);
        } else if (currentQuestion instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) currentQuestion);
        } else if (currentQuestion instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) currentQuestion);
        }
    }

    private void setStepViewVisible() {
        // Marks the step before the current one, meaning the one just finished. Moving from
        // question 0 to 1 selects the marker tagged 0, and Done's extra increment selects the last
        // marker.
        StepView currentStepView = mRoot.findViewWithTag(mCurrentStepPosition - 1);
        currentStepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion question) {
        mSimpleQuestionView.setQuestion(question.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion question) {
        List<RadioButtonModel> answers = question.getRadioButtons();
        mRadioButtonsQuestionView.setQuestion(question.getText());
        mRadioButtonsQuestionView.setAnswers(answers);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion question) {
        mEmojiQuestionView.setQuestion(question.getText());
        mEmojiQuestionView.setAnswers(question.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    private void saveAnswer(String answer) {
        // Empty or null answers are skipped, so unanswered questions are not sent at all.
        if (!Utils.isEmptyOrNullString(answer)) {
            // Stays 0 only if the question is none of the three known types.
            int entityId = 0;
            BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);

            if (baseQuestion instanceof SimpleQuestion) {
                entityId = ((SimpleQuestion) baseQuestion).getSimpleQuestionId();
            } else if (baseQuestion instanceof RadioQuestion) {
                entityId = ((RadioQuestion) baseQuestion).getRadioQuestionId();
            } else if (baseQuestion instanceof EmojiQuestion) {
                entityId = ((EmojiQuestion) baseQuestion).getEmojiQuestionId();
            }
            QuestionAnswerBody questionsAnswersModel = new QuestionAnswerBody(
                    answer,
                    entityId,
                    mMenuController.getAccountManager().restoreAccount().getId());
            mQuestionAnswerModels.add(questionsAnswersModel);
        }
    }

    @Override
    public void showErrorMessage(@StringRes Integer messageRes, String message) {
        ShowToastHelperKt.showErrorToast(getContext(), messageRes, message);
        // The rollback only runs while the progress bar is showing, meaning a Done send was
        // pending. Otherwise the error is just shown as a toast.
        if (mQuestionsTypeFlipper != null && mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            // Removes only what the last Done press added. For example, with 2 earlier answers and
            // 1 added by Done, the size is 3 and sublist(2, 3) is cleared, leaving 2.
            mQuestionAnswerModels.subList(mAnswersCountBeforeDone, mQuestionAnswerModels.size()).clear();
            // Undoes the increment made in onDoneBtnClicked, so the user is back on the last
            // question.
            mCurrentStepPosition -= 1;
            mQuestionsTypeFlipper.setDisplayedChild(mQuestionChildBeforeSend);
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        Bundle args = getArguments();
        // Without a model no step markers or questions are created.
        mFeedbackModel = args.getParcelable(QUESTIONS_PREF);
        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();
            for (int i = 0; i < questionsCount; i++) {
                // Passes the last index so the final marker is drawn without a trailing divider.
                addQuestionsSteps(i, questionsCount - 1);
            }
            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());
        showQuestion();
        // With a single question the first question is also the last, so Done is shown at once
        // instead of the next button.
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int questionNumber, int lastQuestionNumber) {
        // Reset on every call, so the survey always starts at question 0 once the markers are
        // built.
        mCurrentStepPosition = 0;
        StepView stepView = new StepView(getContext(), mBrandColor);
        // Tags are Integer step indices, and setStepViewVisible finds markers by an equal boxed
        // index. Displayed numbers start at 1.
        stepView.setTag(questionNumber);
        stepView.setStepNumber(questionNumber + 1);
        stepView.setDividerVisibility(questionNumber != lastQuestionNumber);
        mQuestionsLayout.addView(stepView);
    }

    /**
     * Must equal mQuestionsList.size() after fillQuestionsList, because step positions index both
     * the markers and the list.
     */
    private int questionsCount() {
        return mFeedbackModel.getSimpleQuestions().size() +
                mFeedbackModel.getRadioQuestions().size() +
                mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismisses the dialog instance built in onCreateDialog directly.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        // The keyboard is hidden using the simple question's text field whatever the question type
        // was.
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabled right away so repeated taps cannot send twice. showErrorMessage re-enables it
        // after a failure.
        mDoneBtn.setEnabled(false);
        mAnswersCountBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());
        // If the user answered nothing there is nothing to send, and the dialog just closes.
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionChildBeforeSend = mQuestionsTypeFlipper.getDisplayedChild();
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();
            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moves one past the last question so the final step marker is shown as done while
            // sending.
            mCurrentStepPosition += 1;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
