/*
 * Lets a student answer one homework: the questions and the teacher's attachments arrive as intent
 * extras, each question's answer is typed into one shared editor, and answer files are picked,
 * copied to the cache and uploaded through the presenter. mQuestionList holds the answers as they
 * are typed, and mFileList holds the uploaded file names behind an add tile. When a saved answer
 * id is given, initData fetches that answer and getAnswerSuccess merges it in. Submit packs every
 * question's answer as JSON plus the comma-joined file names and saves them as an insert or an
 * update, closing the page on success. Each network call shows mDialog, and each success or error
 * callback dismisses it.
 */
package com.example.totomohiro.hnstudy.ui.course.details.homework.details;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.totomohiro.hnstudy.R;
import com.example.totomohiro.hnstudy.adapter.course.homework.HomeworkDetailAdapter;
import com.example.totomohiro.hnstudy.adapter.course.homework.HomeworkFileAdapter;
import com.example.totomohiro.hnstudy.ui.course.details.appendix.CourseAppendixDetailsActivity;
import com.example.totomohiro.hnstudy.ui.image.ShowImageActivity;
import com.example.totomohiro.hnstudy.ui.web.WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.yz.base.dialog.ProgressLoadingDialog;
import com.yz.base.mvp.BaseMVPActivity;
import com.yz.base.util.GsonUtil;
import com.yz.base.util.ToastUtil;
import com.yz.net.bean.NetWorkBody;
import com.yz.net.bean.homework.AnswerBean;
import com.yz.net.bean.homework.AnswerDetailBean;
import com.yz.net.util.DownloadUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 作业详情：题目、老师的附件、我的回答与答案文件，提交或修改回答
 */
public class HomeworkDetailsActivity extends BaseMVPActivity<HomeworkDetailsContract.View, HomeworkDetailsPresenter>
        implements HomeworkDetailsContract.View, OnItemClickListener, View.OnClickListener
{
    /**
     * Request code that ties the file picker's result back to onActivityResult.
     */
    private static final int REQUEST_FILE = 100;
    /**
     * Once this many files are attached, updateFiles drops the add tile, so the picker can no
     * longer be opened.
     */
    private static final int MAX_FILE = 9;

    private final List<AnswerBean> mQuestionList = new ArrayList<>();//题目
    private final List<String> mAppendixList = new ArrayList<>();//老师的附件
    /**
     * Answer files as the server names them (each is uploaded when picked). "" at 0 is the add tile.
     */
    private final List<String> mFileList = new ArrayList<>();
    private HomeworkDetailAdapter mHomeworkDetailAdapter;
    private HomeworkFileAdapter mHomeworkFileAdapter;
    private EditText mEtAnswer;
    private ProgressLoadingDialog mDialog;

    /**
     * Save type from the intent. Submit passes it on only when no earlier answer is known.
     */
    private int type;
    private int homeworkId;
    private String homeworkName;
    /**
     * 1 marks an answer already handed in, which forces an update on submit.
     */
    private int answerState;
    /**
     * Id of the saved answer. 0 means none, so initData loads nothing and submit inserts unless
     * answerState is 1.
     */
    private int homeworkAnswerId;
    /**
     * Index into mQuestionList that the editor's text is written to. It may point past the list,
     * and then edits are not stored.
     */
    private int selectQuestion = 0;//正在回答的题目

    @Override
    protected void getBundle(Intent intent)
    {
        // A missing extra means type 1, which the presenter treats as an insert.
        type = intent.getIntExtra("type", 1);
        homeworkId = intent.getIntExtra("homeworkId", 0);
        homeworkName = intent.getStringExtra("homeworkName");
        answerState = intent.getIntExtra("answerState", 0);
        homeworkAnswerId = intent.getIntExtra("homeworkAnswerId", 0);
        String homeworkDetail = intent.getStringExtra("homeworkDetail");
        if (!TextUtils.isEmpty(homeworkDetail))
        {
            try
            {
                // Parsed as a JSON array of questions. Bad JSON is only logged and leaves the list
                // empty, so the page shows no questions.
                List<AnswerBean> list = GsonUtil.toBean(homeworkDetail, new TypeToken<List<AnswerBean>>() {}.getType());
                mQuestionList.addAll(list);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        String attach = intent.getStringExtra("attach");
        if (!TextUtils.isEmpty(attach))
        {
            // Attachment names are comma-separated, and each piece becomes one entry that
            // onItemClick can open.
            mAppendixList.addAll(Arrays.asList(attach.split(",")));
        }
    }

    @Override
    protected String setTitle()
    {
        return homeworkName == null ? "" : homeworkName;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_homework_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        mDialog = new ProgressLoadingDialog(activity);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mHomeworkDetailAdapter = new HomeworkDetailAdapter(mQuestionList, mAppendixList, this);
        mHomeworkDetailAdapter.setOnItemClickListener((adapter, view, position) -> selectQuestion(position));
        recyclerView.setAdapter(mHomeworkDetailAdapter);

        mEtAnswer = findViewById(R.id.et_answer);
        mEtAnswer.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Bounds check, because selectQuestion can point past the list. The typed text is
                // then kept nowhere.
                if (selectQuestion < mQuestionList.size())
                {
                    // Every keystroke is stored straight into the question, so switching questions
                    // loses nothing and submit reads the beans directly.
                    mQuestionList.get(selectQuestion).setAnswer(s.toString());
                }
            }
        });

        RecyclerView recyclerViewFile = findViewById(R.id.recycler_view_file);
        recyclerViewFile.setLayoutManager(new GridLayoutManager(activity, 4));
        // The empty string is the add tile, which updateFiles keeps at index 0.
        mFileList.add("");
        mHomeworkFileAdapter = new HomeworkFileAdapter(mFileList, true);
        mHomeworkFileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete)
            {
                // The adapter position is the list index, since mFileList is the adapter's data.
                mFileList.remove(position);
                updateFiles();
            } else if (TextUtils.isEmpty(mFileList.get(position)))
            {
                // Reached only for the add tile. Any openable content type may be picked, so
                // onActivityResult can read it as a stream.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_FILE);
            }
        });
        recyclerViewFile.setAdapter(mHomeworkFileAdapter);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        // Called last, after mEtAnswer is found, to load the first question's answer and hint into
        // the editor.
        selectQuestion(0);
    }

    @Override
    protected void initData()
    {
        // With no saved answer id there is nothing to load, and the page starts blank.
        if (homeworkAnswerId != 0 && mPresenter != null)
        {
            mDialog.show();
            mPresenter.getAnswer(homeworkAnswerId);
        }
    }

    private void selectQuestion(int position)
    {
        // Set before setText on purpose. setText fires afterTextChanged, which writes into
        // mQuestionList at selectQuestion, so the new index must already be in place or the new
        // text would overwrite the previous question's answer.
        selectQuestion = position;
        if (position < mQuestionList.size())
        {
            // The hint numbers questions from 1, so position 0 shows question 1.
            mEtAnswer.setHint("问题" + (position + 1) + "的回答");
            mEtAnswer.setText(mQuestionList.get(position).getAnswer());
        }
    }

    /**
     * Keeps the add tile at the front while fewer than MAX_FILE files are attached.
     */
    private void updateFiles()
    {
        // remove(Object) drops only the first "", wherever it sits after an append.
        mFileList.remove("");
        if (mFileList.size() < MAX_FILE)
        {
            // Example: ["", "a"] plus an upload of "b" gives ["", "a", "b"], then ["a", "b"], then
            // ["", "a", "b"] again. With 9 files, no tile is added.
            mFileList.add(0, "");
        }
        mHomeworkFileAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, is ignored.
        if (requestCode == REQUEST_FILE && resultCode == RESULT_OK && data != null && data.getData() != null)
        {
            Uri uri = data.getData();
            // Fallback name in case the provider gives no display name or the query fails.
            String name = uri.getLastPathSegment();
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null))
            {
                if (cursor != null && cursor.moveToFirst())
                {
                    name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // The time prefix keeps two picks with the same name apart in the cache directory.
            File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + name);
            // The content is copied into a real file because the presenter uploads File objects.
            // If copying fails, the exception is only logged, nothing is uploaded and no dialog is
            // shown.
            try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file))
            {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, len);
                }
                mDialog.show();
                // One file per upload. upImgSuccess appends the names that come back.
                mPresenter.upImgList(Collections.singletonList(file));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bt_submit)
        {
            // Files count as an answer when anything besides the tile is present: a size above 1
            // with the tile, or no tile at all once the list is full.
            boolean hasAnswer = mFileList.size() > 1 || !mFileList.contains("");
            for (AnswerBean bean : mQuestionList)
            {
                // Any question with text also counts. With no text and no files, submit is
                // refused.
                hasAnswer = hasAnswer || !TextUtils.isEmpty(bean.getAnswer());
            }
            if (!hasAnswer)
            {
                ToastUtil.show("请填写作业答案");
                return;
            }
            if (mPresenter != null)
            {
                mDialog.show();
                submit();
            }
        }
    }

    /**
     * HomeworkFragment always sends type 1, so an answer that already exists is updated here.
     */
    private void submit()
    {
        // Payload shape: {"answers":[{problem, answer, insertType, createTime}, ...]}, with one
        // entry per question in list order.
        JSONObject answerDetail = new JSONObject();
        JSONArray answers = new JSONArray();
        try
        {
            for (AnswerBean bean : mQuestionList)
            {
                JSONObject answer = new JSONObject();
                answer.put("problem", bean.getProblem());
                answer.put("answer", bean.getAnswer());
                answer.put("insertType", bean.getInsertType());
                // Every answer gets the submit time, replacing any createTime loaded with the
                // saved answer.
                answer.put("createTime", System.currentTimeMillis());
                answers.put(answer);
            }
            answerDetail.put("answers", answers);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        List<String> urls = new ArrayList<>(mFileList);
        // Drops the add tile so that only uploaded names are joined, e.g. "a,b".
        urls.remove("");
        // Example: answerState 0 and homeworkAnswerId 0 keep type, which is 1 (insert) by default.
        // answerState 1, or a saved id such as 42, forces 2, an update of that id.
        int saveType = answerState == 1 || homeworkAnswerId != 0 ? 2 : type;
        mPresenter.insertOrUpdateHomework(saveType, homeworkId, answerDetail, TextUtils.join(",", urls), homeworkAnswerId);
    }

    @Override
    public void getAnswerSuccess(NetWorkBody<AnswerDetailBean> netWorkBody)
    {
        mDialog.dismiss();
        AnswerDetailBean answerDetailBean = netWorkBody.getData();
        if (answerDetailBean == null)
        {
            return;
        }
        AnswerDetailBean.AnswerDetail detail = answerDetailBean.getAnswerDetail();
        if (detail != null && detail.getAnswers() != null)
        {
            List<AnswerBean> answers = detail.getAnswers();
            // Saved answers are matched to questions by index. With 2 questions and 3 answers, the
            // first two questions get the saved text and time, and the third answer is appended as
            // a new question.
            for (int i = 0; i < answers.size(); i++)
            {
                if (i < mQuestionList.size())
                {
                    mQuestionList.get(i).setAnswer(answers.get(i).getAnswer());
                    mQuestionList.get(i).setCreateTime(answers.get(i).getCreateTime());
                } else
                {
                    mQuestionList.add(answers.get(i));
                }
            }
        }
        if (!TextUtils.isEmpty(answerDetailBean.getAnswerUrl()))
        {
            // Saved file names are appended behind the tile, and updateFiles then moves the tile
            // back to the front.
            mFileList.addAll(Arrays.asList(answerDetailBean.getAnswerUrl().split(",")));
            updateFiles();
        }
        mHomeworkDetailAdapter.notifyDataSetChanged();
        // Re-selects the current question so that the editor shows the loaded text.
        selectQuestion(selectQuestion);
    }

    @Override
    public void upImgSuccess(List<String> list)
    {
        mDialog.dismiss();
        // A null list still runs updateFiles and refreshes the file grid.
        if (list != null)
        {
            mFileList.addAll(list);
        }
        updateFiles();
    }

    @Override
    public void insertOrUpdateHomeworkSuccess(String message)
    {
        mDialog.dismiss();
        ToastUtil.show(message);
        // Closes the page on success. The typed answers are not kept.
        finish();
    }

    @Override
    public void onError(String message)
    {
        mDialog.dismiss();
        ToastUtil.show(message);
    }

    /**
     * A tap on one of the teacher's attachments opens it as the course attachment list does.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
    {
        // Position indexes the teacher's attachments, and the file extension decides how each one
        // opens.
        String item = mAppendixList.get(position);
        String title = "附件" + (position + 1);
        Intent intent;
        switch (DownloadUtil.getInstance().getFileExtension(item))
        {
            case "pdf":
            case "zip":
            case "rar":
            case "7z":
                intent = new Intent(activity, CourseAppendixDetailsActivity.class);
                intent.putExtra("appendix_url", item);
                intent.putExtra("title", title);
                break;
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                // Images go through the file service's download address and open as a one-picture
                // gallery.
                String url = "https://service.vendor.example/haip-file/download?fileUrl=" + item;
                intent = new Intent(activity, ShowImageActivity.class);
                intent.putExtra("url", url);
                intent.putStringArrayListExtra("urlList", new ArrayList<>(Arrays.asList(url)));
                break;
            case "doc":
            case "docx":
            case "xls":
            case "xlsx":
            case "ppt":
            case "pptx":
                intent = new Intent(activity, WebViewActivity.class);
                // Office documents are shown in a WebView through an online viewer page, with the
                // file's media address as its source.
                intent.putExtra("url", "http://view.officeapps.live.com/op/view.aspx?src=" + "https://media.vendor.example/" + item);
                intent.putExtra("title", title);
                break;
            default:
                // Any other type is downloaded instead of opened, hence the early return.
                DownloadUtil.getInstance().download(item, activity);
                return;
        }
        startActivity(intent);
    }
}
