-- Station database schema. StationDatabase.buildRoutes runs it statement by statement (each ends
-- with ";" at the end of a line) and then fills the tables from data.json beside it.

-- Route kinds: the tab codes of the route list (E, T, P, A, C), their names and average speed.
CREATE TABLE route_type (
    code TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    speed_kmh REAL NOT NULL
);

-- Trunk corridors, listed by the trunk-line picker.
CREATE TABLE troncal (
    id INTEGER PRIMARY KEY,
    code TEXT NOT NULL,
    name TEXT NOT NULL,
    description TEXT NOT NULL,
    color TEXT NOT NULL,
    agency TEXT NOT NULL
);

-- Station kinds: 1 trunk station, 2 stop.
CREATE TABLE station_type (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL
);

-- Stations and stops. internal_id keys the favourites; code is the stop id the live-position
-- server sends.
CREATE TABLE station (
    id INTEGER PRIMARY KEY,
    internal_id INTEGER NOT NULL UNIQUE,
    code TEXT NOT NULL UNIQUE,
    name TEXT NOT NULL,
    address TEXT NOT NULL,
    type INTEGER NOT NULL REFERENCES station_type(id),
    agency TEXT NOT NULL,
    troncal_id INTEGER REFERENCES troncal(id),
    troncal_seq INTEGER,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL
);

-- Bus routes. internal_id keys the favourites; code is the route id the live-position server
-- takes; image names the route's map picture.
CREATE TABLE route (
    id INTEGER PRIMARY KEY,
    internal_id INTEGER NOT NULL UNIQUE,
    code TEXT NOT NULL,
    name TEXT NOT NULL,
    description TEXT NOT NULL,
    type TEXT NOT NULL REFERENCES route_type(code),
    color TEXT NOT NULL,
    image TEXT NOT NULL
);

-- The stops of each route in riding order; platform is the station's boarding platform (vagon).
CREATE TABLE route_stop (
    route_id INTEGER NOT NULL REFERENCES route(id),
    seq INTEGER NOT NULL,
    station_id INTEGER NOT NULL REFERENCES station(id),
    platform TEXT NOT NULL DEFAULT '',
    PRIMARY KEY (route_id, seq)
);

-- Day types of the schedules: H weekdays, S Saturdays, F Sundays and holidays; ord sorts them.
CREATE TABLE day_type (
    code TEXT PRIMARY KEY,
    name TEXT NOT NULL,
    ord INTEGER NOT NULL
);

-- Service hours of each route per day type.
CREATE TABLE schedule (
    route_id INTEGER NOT NULL REFERENCES route(id),
    day_type TEXT NOT NULL REFERENCES day_type(code),
    start_time TEXT NOT NULL,
    end_time TEXT NOT NULL,
    PRIMARY KEY (route_id, day_type)
);

-- Public holidays as yyyyMMdd.
CREATE TABLE holiday (
    date TEXT PRIMARY KEY
);

-- Card recharge points: kind 1 recharge, 2 card personalisation.
CREATE TABLE recharge_point (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    address TEXT NOT NULL,
    kind INTEGER NOT NULL,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL
);

-- Tourism places. category: 1 libraries, 2 monuments, 3 museums, 4 churches, 5 theatres,
-- 6 parks, 7 others, 8 wifi zones.
CREATE TABLE tourism_place (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    address TEXT NOT NULL,
    description TEXT NOT NULL,
    category INTEGER NOT NULL,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL
);

-- Bike routes; path is "lat,lng|lat,lng|...".
CREATE TABLE cycle_route (
    id INTEGER PRIMARY KEY,
    name TEXT NOT NULL,
    description TEXT NOT NULL,
    path TEXT NOT NULL
);

-- Points along a bike route. type: 1 start, 2 food, 3 workshop, 4 accessories, 5 information,
-- 6 end.
CREATE TABLE cycle_point (
    id INTEGER PRIMARY KEY,
    route_id INTEGER NOT NULL REFERENCES cycle_route(id),
    seq INTEGER NOT NULL,
    type TEXT NOT NULL,
    name TEXT NOT NULL,
    latitude REAL NOT NULL,
    longitude REAL NOT NULL
);
