package com.eltavel.video.core.service;

import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;

import java.util.List;

/**
 * Local store of cloud video users keyed by userId and phone. The methods whose names mention a
 * token also call the remote service, so the rows they return may differ from what is in the
 * database. save upserts by userId.
 */
public interface YsxVideoUserService {
    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    YsxVideoUserEntity queryById(Long id);


    /**
     * 通过userid 查询用户详细 并且更新token
     */
    YsxVideoUserEntity queryByUserIdAndUpdateToken(String userId);


    /**
     * 通过用户uuid查询用户
     */
    YsxVideoUserEntity queryByUserId(String userId);

    /**
     * 查询多条数据
     *
     * @param offset 查询起始位置
     * @param limit 查询条数
     * @return 对象列表
     */
    List<YsxVideoUserEntity> queryAllByLimit(int offset, int limit);

    /**
     * 新增数据
     *
     * @param ysxVideoUser 实例对象
     * @return 实例对象
     */
    YsxVideoUserEntity insert(YsxVideoUserEntity ysxVideoUser);

    /**
     * 修改数据
     *
     * @param ysxVideoUser 实例对象
     * @return 实例对象
     */
    YsxVideoUserEntity update(YsxVideoUserEntity ysxVideoUser);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 是否成功
     */
    boolean deleteById(Long id);

    /**
     * 保存云视讯用户 存在即修改，不存在新增
     * @param ysxVideoUser
     * @return
     */
    YsxVideoUserEntity save(YsxVideoUserEntity ysxVideoUser);

    /**
     * 查询用户根据手机号
     * @param phone
     * @return
     */
    YsxVideoUserEntity queryUserByPhone(String phone);

    /**
     * 通过手机号查询用户信息并且刷新token
     */
    YsxVideoUserEntity queryByPhoneAndUpdateYsxToken(String phone);

    /*根据手机号创建一个视讯用户*/
    YsxVideoUserEntity createUserByPhone(String phone);
}
