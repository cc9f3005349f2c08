CREATE TABLE IF NOT EXISTS teleconference_user_room (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    phone VARCHAR(20),
    room_num VARCHAR(32),
    presenter_avatar VARCHAR(512),
    presenter_name VARCHAR(128),
    ysx_room_id VARCHAR(64),
    ysx_room_num VARCHAR(64),
    type VARCHAR(32),
    tx_room_id VARCHAR(64),
    tx_room_num VARCHAR(64),
    tx_room_name VARCHAR(128),
    tx_group_id VARCHAR(128),
    status INT DEFAULT 1,
    KEY idx_phone (phone),
    KEY idx_room_num (room_num)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS ysx_video_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_id VARCHAR(64),
    phone VARCHAR(20),
    rec_id VARCHAR(64),
    uc_id VARCHAR(64),
    uc_username VARCHAR(128),
    uc_password VARCHAR(128),
    uc_email VARCHAR(128),
    uc_token VARCHAR(512),
    status INT DEFAULT 1,
    KEY idx_user_id (user_id),
    KEY idx_phone (phone)
) DEFAULT CHARSET = utf8mb4;

CREATE TABLE IF NOT EXISTS tx_video_user (
    id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    room_num VARCHAR(32),
    user_id VARCHAR(64),
    user_name VARCHAR(128),
    phone VARCHAR(20),
    type VARCHAR(32),
    sdk_type VARCHAR(64),
    sdk_account VARCHAR(128),
    status INT DEFAULT 1,
    KEY idx_room_num (room_num)
) DEFAULT CHARSET = utf8mb4;
