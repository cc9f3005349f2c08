package com.eltavel.video.core.dao;

import com.eltavel.video.core.pojo.entity.YsxVideoUserEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 云视讯用户数据库访问层
 */
public interface YsxVideoUserDao {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    YsxVideoUserEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<YsxVideoUserEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param ysxVideoUser 实例对象
     * @return 对象列表
     */
    List<YsxVideoUserEntity> queryAll(YsxVideoUserEntity ysxVideoUser);

    /**
     * 新增数据
     *
     * @param ysxVideoUser 实例对象
     * @return 影响行数
     */
    int insert(YsxVideoUserEntity ysxVideoUser);

    /**
     * 修改数据
     *
     * @param ysxVideoUser 实例对象
     * @return 影响行数
     */
    int update(YsxVideoUserEntity ysxVideoUser);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * Returns null when no user has this userId. More than one match is a MyBatis error.
     */
    YsxVideoUserEntity queryByUserId(String userId);

    /**
     * Same single-row rule, keyed by phone.
     */
    YsxVideoUserEntity queryByPhone(String phone);

    /**
     * The token comes first, then userId. Both are strings, so swapping them at a call site still
     * compiles.
     */
    void updateTokenByUserId(@Param("ucToken") String ucToken,@Param("userId")  String userId);
}
