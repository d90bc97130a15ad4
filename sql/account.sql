-- Schema of the account back end: the database and the four tables its DAOs use.
create database if not exists account;
use account;

create table if not exists t_p_common (
	`NoticeType` int not null,
	`LanguageType` varchar(32) not null,
	`NoticeMessage` text,
	primary key (`NoticeType`, `LanguageType`)
);

create table if not exists t_p_server (
	`ServerID` int not null primary key,
	`ServerName` varchar(64),
	`Host` varchar(64),
	`GamePort` int,
	`WebPort` int,
	`RegisterCount` int,
	`State` int
);

create table if not exists t_p_table (
	`TableID` int not null primary key,
	`Value` bigint,
	`TableDesc` varchar(255)
);

create table if not exists t_p_user (
	`UserID` bigint not null primary key,
	`OpenID` varchar(64),
	`UserName` varchar(64),
	`RegisterDate` datetime(3),
	`LastLoginDate` datetime(3),
	`MachineCode` varchar(64),
	`GName` varchar(64)
);
