package com.pelnetro.quanzhouparking.widget.recycleview;

/**
 * desc: 数据集中实体对象的多类型处理
 */
public interface Visitable {
    /**
     * {@link Visitable}多类型处理方法，根据type选取{@link MultiTypeViewHolder}
     * @param typeFactory  忽略具体业务，创建ViewHolder和定义数据集中实体对象的Type
     */
    int type(TypeFactory typeFactory);
}
