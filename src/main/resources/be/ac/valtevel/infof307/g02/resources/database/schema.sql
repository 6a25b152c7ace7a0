-- Rebuild both databases (in this folder): rm -f production.db test.db && sqlite3 production.db < schema.sql && sqlite3 test.db < schema.sql

CREATE TABLE User (
    UserName TEXT PRIMARY KEY,
    Password TEXT NOT NULL
);

-- The keystore folds entry names to lower case, so no two user names may differ by case alone.
CREATE UNIQUE INDEX UserNameNoCase ON User(UserName COLLATE NOCASE);

CREATE TABLE Key (
    UserName TEXT PRIMARY KEY REFERENCES User(UserName) ON DELETE CASCADE ON UPDATE CASCADE,
    PublicKey BLOB NOT NULL,
    EncryptedAESKey BLOB NOT NULL,
    Salt BLOB NOT NULL
);

CREATE TABLE Shop (
    ID INTEGER PRIMARY KEY AUTOINCREMENT,
    Name TEXT NOT NULL,
    Latitude REAL NOT NULL,
    Longitude REAL NOT NULL
);

CREATE TABLE Schedule (
    ShopID INTEGER PRIMARY KEY REFERENCES Shop(ID) ON DELETE CASCADE ON UPDATE CASCADE,
    SerializedSchedule BLOB NOT NULL
);

CREATE TABLE Product (
    Name TEXT PRIMARY KEY,
    Unit TEXT NOT NULL,
    Proteins REAL NOT NULL,
    Lipids REAL NOT NULL,
    Carbohydrates REAL NOT NULL
);

CREATE TABLE ShopHasProduct (
    Shop INTEGER NOT NULL REFERENCES Shop(ID) ON DELETE CASCADE ON UPDATE CASCADE,
    Product TEXT NOT NULL REFERENCES Product(Name) ON DELETE CASCADE ON UPDATE CASCADE,
    Price REAL NOT NULL,
    PRIMARY KEY (Shop, Product)
);

-- ListName, Product and Quantity hold encrypted bytes.
CREATE TABLE GroceryList (
    ListOwner TEXT NOT NULL REFERENCES User(UserName) ON DELETE CASCADE ON UPDATE CASCADE,
    ListName BLOB NOT NULL,
    PRIMARY KEY (ListOwner, ListName)
);

CREATE TABLE GroceryListContainsProduct (
    ListOwner TEXT NOT NULL,
    ListName BLOB NOT NULL,
    Product BLOB NOT NULL,
    Quantity BLOB NOT NULL,
    FOREIGN KEY (ListOwner, ListName) REFERENCES GroceryList(ListOwner, ListName) ON DELETE CASCADE ON UPDATE CASCADE
);

-- RecipeName, NumPeople, Instructions, Product and Quantity hold encrypted bytes.
CREATE TABLE Recipe (
    RecipeOwner TEXT NOT NULL REFERENCES User(UserName) ON DELETE CASCADE ON UPDATE CASCADE,
    RecipeName BLOB NOT NULL,
    NumPeople BLOB NOT NULL,
    Instructions BLOB NOT NULL,
    PRIMARY KEY (RecipeOwner, RecipeName)
);

CREATE TABLE RecipeContainsProduct (
    RecipeOwner TEXT NOT NULL,
    RecipeName BLOB NOT NULL,
    Product BLOB NOT NULL,
    Quantity BLOB NOT NULL,
    FOREIGN KEY (RecipeOwner, RecipeName) REFERENCES Recipe(RecipeOwner, RecipeName) ON DELETE CASCADE ON UPDATE CASCADE
);
