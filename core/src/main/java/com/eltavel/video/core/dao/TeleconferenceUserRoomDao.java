package com.eltavel.video.core.dao;

import com.eltavel.video.core.pojo.entity.TeleconferenceUserRoomEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 远程会议用户房间数据库访问层
 */
@Mapper
public interface TeleconferenceUserRoomDao {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    TeleconferenceUserRoomEntity queryById(Long id);

    /**
     * 查询指定行数据
     *
     * @param offset 查询起始位置
     * @param limit  查询条数
     * @return 对象列表
     */
    List<TeleconferenceUserRoomEntity> queryAllByLimit(@Param("offset") int offset, @Param("limit") int limit);

    /**
     * 通过实体作为筛选条件查询
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 对象列表
     */
    List<TeleconferenceUserRoomEntity> queryAll(TeleconferenceUserRoomEntity teleconferenceUserRoom);

    /**
     * 新增数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 影响行数
     */
    int insert(TeleconferenceUserRoomEntity teleconferenceUserRoom);

    /**
     * 修改数据
     *
     * @param teleconferenceUserRoom 实例对象
     * @return 影响行数
     */
    int update(TeleconferenceUserRoomEntity teleconferenceUserRoom);

    /**
     * 通过房间号更新腾讯会议信息
     *
     * @param txRoomNum  腾讯会议房间号
     * @param txRoomName 腾讯会议室名称
     * @param roomNum    房间号
     * @param txGroupId  腾讯聊天室编号
     * @return 影响行数
     */
    int updateTxRoom(@Param("txRoomNum") String txRoomNum,@Param("txRoomName")  String txRoomName,
                     @Param("roomNum") String roomNum,@Param("txGroupId")  String txGroupId);

    /**
     * 通过主键删除数据
     *
     * @param id 主键
     * @return 影响行数
     */
    int deleteById(Long id);

    /**
     * Returns null when no row matches the phone. MyBatis raises an error if more than one row
     * matches, so each phone must belong to one room.
     */
    TeleconferenceUserRoomEntity queryByPhone(String phone);

    /**
     * Same single-row rule as queryByPhone, keyed by the room number.
     */
    TeleconferenceUserRoomEntity queryByRoomNum(String roomNum);
    /**
     * Writes both cloud-video identifiers onto the room found by roomNum. The result is the
     * affected row count, zero when no room has that number.
     */
    int updateRoomIdAndYsxRoomNumByRoomNum(@Param("ysxRoomId") String ysxRoomId,@Param("ysxRoomNum") String ysxRoomNum,
                                           @Param("roomNum") String roomNum);
    //创建房间
    int insertTxOne(TeleconferenceUserRoomEntity roomEntity);

    void updateStatus(@Param("roomNum") String roomNum,@Param("type")  Integer type);

    /**
     * Same binding rule: the statement sees roomNum and roomName.
     */
    void updateRoomName(@Param("roomNum") String roomNum,@Param("roomName")  String roomName);
}
