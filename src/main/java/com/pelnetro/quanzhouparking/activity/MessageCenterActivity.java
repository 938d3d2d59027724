/*
 * Loads a message list whose first row is a payment message header and whose other rows are normal
 * messages, and shows the unread total in the toolbar title. Every request runs on the io
 * scheduler and delivers on the main thread. The normal list is requested only after the header
 * succeeds, so a header failure leaves the list empty. Tapping a row marks it read on the server,
 * updates that row locally and reloads the unread count. mData is the one list that the adapter,
 * the type factory lookups and markRead all read.
 */
package com.pelnetro.quanzhouparking.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetro.quanzhouparking.APP;
import com.pelnetro.quanzhouparking.R;
import com.pelnetro.quanzhouparking.entity.PushMessage;
import com.pelnetro.quanzhouparking.entity.RootSingleResult;
import com.pelnetro.quanzhouparking.entity.SysMsgResponse;
import com.pelnetro.quanzhouparking.entity.SystemMessage;
import com.pelnetro.quanzhouparking.holder.MessageHeadHolder;
import com.pelnetro.quanzhouparking.holder.MessageItemHolder;
import com.pelnetro.quanzhouparking.interfaces.API;
import com.pelnetro.quanzhouparking.interfaces.BaseObserver;
import com.pelnetro.quanzhouparking.interfaces.MsgPushAPI;
import com.pelnetro.quanzhouparking.utils.CommonUtil;
import com.pelnetro.quanzhouparking.widget.recycleview.MultiTypeViewHolder;
import com.pelnetro.quanzhouparking.widget.recycleview.TypeFactory;
import com.pelnetro.quanzhouparking.widget.recycleview.Visitable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息中心：头部一行是最新的支付消息(MP2)，下面是普通消息(MP5)；点开未读消息即标为已读(MP4/MP3)，
 * 标题显示未读总数(MP1)
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Created once from the Rx Retrofit instance and reused by every request on this page.
     */
    private MsgPushAPI api;
    private Toolbar mToolbar;
    /**
     * After a load, index 0 holds the SysMsgResponse header and the normal messages follow in the
     * order returned.
     */
    private final List<Visitable> mData = new ArrayList<>();
    private MessageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        mToolbar = CommonUtil.initToolBar(this, "消息中心", true);
        api = API.getRxRetrofit().create(MsgPushAPI.class);
        RecyclerView rvMessage = (RecyclerView) findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter();
        rvMessage.setAdapter(mAdapter);
        loadUnReadCount();
        loadMessages();
    }

    private void loadUnReadCount() {
        api.getUnReadCount(APP.userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A status other than 200, or missing data, counts as zero; for example a
                    // count of 3 gives 消息中心(3) and 0 gives the plain title.
                    int count = result.getStatusCode() == 200 && result.getData() != null ? result.getData().getCount() : 0;
                    mToolbar.setTitle(count > 0 ? "消息中心(" + count + ")" : "消息中心");
                }, e -> {
                    // 取不到未读数时标题不带数字
                });
    }

    // 先取支付消息作头部，再取普通消息列表（不分页）
    private void loadMessages() {
        api.getSysMessageList(APP.userId, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SysMsgResponse>(this) {
                    @Override
                    public void onHandleSuccess(SysMsgResponse head) {
                        // Cleared here rather than before the request, so the old rows stay
                        // visible until new data arrives.
                        mData.clear();
                        mData.add(head);
                        mAdapter.notifyDataSetChanged();
                        // Chained inside the header callback so the normal messages are appended
                        // after the header at index 0.
                        api.getNormalList(APP.userId, null, null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<ArrayList<PushMessage>>() {
                                    @Override
                                    public void onHandleSuccess(ArrayList<PushMessage> list) {
                                        mData.addAll(list);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
    }

    // 头部标记全部支付消息已读，普通消息按 id 标记
    private void markRead(final int position) {
        // The type is decided by instanceof: a SystemMessage marks all payment messages read for
        // the user, and anything else is cast to PushMessage and marked by its id. An item that is
        // already read returns without sending a request.
        final Visitable item = mData.get(position);
        Observable<RootSingleResult<Void>> call;
        if (item instanceof SystemMessage) {
            if (((SystemMessage) item).getIsread() == 1) return;
            call = api.updateMsgStatus(APP.userId, 1);
        } else {
            if (((PushMessage) item).getIsread() == 1) return;
            call = api.updateIsRead(((PushMessage) item).getId());
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Void>() {
                    @Override
                    public void onHandleSuccess(Void data) {
                        if (item instanceof SystemMessage) {
                            ((SystemMessage) item).setIsread(1);
                        } else {
                            ((PushMessage) item).setIsread(1);
                        }
                        // Only the tapped row is redrawn, using the position captured at click
                        // time; the unread count is then reloaded so the title stays current.
                        mAdapter.notifyItemChanged(position);
                        loadUnReadCount();
                    }
                });
    }

    /**
     * 以布局 id 作类型：SystemMessage 用 item_message_head，PushMessage 用 item_message_item
     */
    private static class MessageTypeFactory implements TypeFactory {
        @Override
        public MultiTypeViewHolder createViewHolder(int type, View itemView) {
            // Any type other than the head layout id gets a MessageItemHolder.
            return type == R.layout.item_message_head ? new MessageHeadHolder(itemView) : new MessageItemHolder(itemView);
        }

        @Override
        public int type(Visitable type) {
            return type instanceof SystemMessage ? R.layout.item_message_head : R.layout.item_message_item;
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MultiTypeViewHolder> {
        private final TypeFactory typeFactory = new MessageTypeFactory();

        @Override
        public int getItemViewType(int position) {
            // The view type is the layout id itself, which onCreateViewHolder inflates directly.
            return mData.get(position).type(typeFactory);
        }

        @Override
        public MultiTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return typeFactory.createViewHolder(viewType, view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(final MultiTypeViewHolder holder, int position) {
            holder.setUpView(mData.get(position), position, this);
            // The position is read from the holder at click time rather than captured when the row
            // is bound.
            holder.itemView.setOnClickListener(v -> markRead(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
