package com.pelnetro.quanzhouparking.widget.recycleview;

import android.view.View;

/**
 * desc: 忽略具体业务，创建ViewHolder和定义数据集中实体对象的Type
 */
public interface TypeFactory {

    /**
     * {@link Visitable}多类型处理方法，根据type选取{@link MultiTypeViewHolder}
     * @param type                  数据集中实体对象的返回type
     * @param itemView              {@link MultiTypeViewHolder}的布局
     */
    MultiTypeViewHolder createViewHolder(int type, View itemView);
    /**
     * 定义数据集中实体对象的type方法
     * @param type
     * @return
     */
    int type(Visitable type);
}
