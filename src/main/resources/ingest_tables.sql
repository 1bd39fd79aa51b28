CREATE TABLE ingest_data_set_info (
    ids_ins_request_id VARCHAR(255),
    ids_archive_class VARCHAR(255),
    ids_data_set_name VARCHAR(255),
    ids_generation_date VARCHAR(255),
    ids_mission VARCHAR(255),
    ids_path_name VARCHAR(255),
    ids_file_count INT,
    ids_data_set_size BIGINT
);

CREATE TABLE ingest_files (
    ifi_archive_class VARCHAR(255),
    ifi_data_set_name VARCHAR(255),
    ifi_generation_date VARCHAR(255),
    ifi_mission VARCHAR(255),
    ifi_file_name VARCHAR(255),
    ifi_file_extension VARCHAR(255),
    ifi_file_type VARCHAR(255),
    ifi_pre_compress_size BIGINT,
    ifi_verify_status VARCHAR(255),
    ifi_checksum INT
);
