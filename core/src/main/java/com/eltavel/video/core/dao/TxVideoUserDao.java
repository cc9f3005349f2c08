package com.eltavel.video.core.dao;

import com.eltavel.video.api.pojo.TxRemoveUserVO;
import com.eltavel.video.api.pojo.TxUserVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 腾讯视讯用户数据库访问层
 */
@Mapper
public interface TxVideoUserDao {
    /**
     * 批量新增数据
     *
     * @param roomNum  房间号
     * @param userList 实例对象列表
     */
    void insertList(@Param("roomNum") String roomNum,@Param("userList") List<TxUserVO> userList);

    /**
     * 新增数据
     *
     * @param userVO  用户
     * @param roomNum 房间号
     * @param status  状态
     */
    void insertOne(@Param("userVO") TxUserVO userVO,@Param("roomNum")  String roomNum,@Param("status")  Integer status);

    /**
     * 更新所有邀请用户状态为删除
     *
     * @param roomNum 房间号
     */
    void updateUserList(@Param("roomNum") String roomNum);

    /**
     * 批量删除用户
     *
     * @param roomNum 房间号
     */
    void deleteUserList(@Param("roomNum") String roomNum);

    /**
     * 获取所有有效用户名单
     * @return 用户列表
     */
    List<TxUserVO> selectList(@Param("roomNum") String roomNum,@Param("status") Integer status);

    /**
     * The SQL can reach the wrapper's fields only through the txRemoveUserVO prefix.
     */
    void updateUserOne(@Param("txRemoveUserVO")TxRemoveUserVO txRemoveUserVO);

    /**
     * Unlike selectList, this takes no status argument.
     */
    List<TxUserVO> selectAll(@Param("roomNum") String roomNum);

    /**
     * The user's fields are bound under the txUserVO prefix, next to a plain roomNum.
     */
    void updateTypeOne(@Param("roomNum") String roomNum,@Param("txUserVO")  TxUserVO txUserVO);
    /**
     * Takes no filter. Returns null for no row, and MyBatis raises an error if more than one row
     * comes back.
     */
    TxUserVO selectOne();
}
