package com.belsarel.app;

import com.belsarel.bean.ShopTypeBean;

/**
 * 数据库表
 */

public class AppDbTables {
	//天猫商铺分类
    public static final Class<ShopTypeBean> tmall_shop_type=ShopTypeBean.class;
}
