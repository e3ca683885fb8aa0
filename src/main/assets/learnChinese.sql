CREATE TABLE category (id INTEGER PRIMARY KEY, english TEXT, image TEXT);
CREATE TABLE phrase (id INTEGER PRIMARY KEY, category_id INTEGER, sound TEXT, zh TEXT, en TEXT, de TEXT);
CREATE TABLE language (name TEXT, image TEXT, code TEXT);
CREATE TABLE alphabet (id INTEGER PRIMARY KEY, word TEXT, pronounce TEXT, audio TEXT);
INSERT INTO category VALUES (1, 'Greeting', 'category_greeting'), (2, 'Numbers', 'category_numbers');
INSERT INTO phrase VALUES
 (1, 1, 'sound_1', '你好', 'Hello', 'Hallo'),
 (2, 1, 'sound_2', '早上好', 'Good morning', 'Guten Morgen'),
 (3, 1, 'sound_3', '晚上好', 'Good evening', 'Guten Abend'),
 (4, 1, 'sound_4', '再见', 'Goodbye', 'Auf Wiedersehen'),
 (5, 1, 'sound_5', '谢谢', 'Thank you', 'Danke'),
 (6, 1, 'sound_6', '不客气', 'You are welcome', 'Gern geschehen'),
 (7, 2, 'sound_7', '一', 'One', 'Eins'),
 (8, 2, 'sound_8', '二', 'Two', 'Zwei'),
 (9, 2, 'sound_9', '三', 'Three', 'Drei'),
 (10, 2, 'sound_10', '四', 'Four', 'Vier'),
 (11, 2, 'sound_11', '五', 'Five', 'Fünf'),
 (12, 2, 'sound_12', '六', 'Six', 'Sechs');
INSERT INTO language VALUES ('English', 'flag_en', 'en'), ('Deutsch', 'flag_de', 'de'), ('Français', 'flag_fr', 'fr');
INSERT INTO alphabet VALUES
 (1, 'b', 'bo', 'alphabet/b.wav'),
 (2, 'p', 'po', 'alphabet/p.wav'),
 (3, 'm', 'mo', 'alphabet/m.wav'),
 (4, 'f', 'fo', 'alphabet/f.wav'),
 (5, 'd', 'de', 'alphabet/d.wav');
